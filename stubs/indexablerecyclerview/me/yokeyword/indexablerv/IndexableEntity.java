// Stand-in for IndexableRecyclerView (me.yokeyword:indexablerecyclerview), not served here: only the members this app calls
package me.yokeyword.indexablerv;

/** An item of an indexed list: its name (the field the index is read from) and the pinyin of that name. */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
