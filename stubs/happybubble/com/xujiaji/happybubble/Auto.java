// Stand-in for HappyBubble (com.github.xujiaji:happy-bubble), not served here: only the members this app calls
package com.xujiaji.happybubble;

/** Where a BubbleDialog picks its side by itself: UP_AND_DOWN puts it below its anchor, or above where below has not the room. */
public enum Auto {
    UP_AND_DOWN
}
