package cn.com.elrotor.mobile.xhnnews.dingyue.search;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A channel as the channel search lists it: its class id and name; the index is read from the
 * name, and the pinyin of the name is kept for matching typed letters.
 */
public class CityEntity implements IndexableEntity {
    public String classId;
    public String name;
    public String pinyin;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
