// Stand-in for LikeButton (com.github.jd-alexander:LikeButton, JitPack), not served here: only the members this app calls
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
