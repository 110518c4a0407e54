// Stand-in for IndexableRecyclerView (me.yokeyword:indexablerecyclerview), not served here: only the members this app calls
package me.yokeyword.indexablerv;

/** One row of an indexed list: the title of an index group, or an item with its place in the given list. */
public class EntityWrapper<T> {
    private final String index;
    private final String pinyin;
    private final T data;
    private final int originalPosition;

    EntityWrapper(String index, String pinyin, T data, int originalPosition) {
        this.index = index;
        this.pinyin = pinyin;
        this.data = data;
        this.originalPosition = originalPosition;
    }

    public String getIndex() {
        return index;
    }

    public String getPinyin() {
        return pinyin;
    }

    public T getData() {
        return data;
    }

    public int getOriginalPosition() {
        return originalPosition;
    }

    public boolean isTitle() {
        return data == null;
    }
}
