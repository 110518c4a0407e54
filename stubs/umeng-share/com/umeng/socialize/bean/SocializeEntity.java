// Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: (Social SDK v4) the
// entity a post is made for.
package com.umeng.socialize.bean;

public class SocializeEntity {

    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
