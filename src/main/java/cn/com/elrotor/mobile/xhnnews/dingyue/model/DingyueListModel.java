/*
 * Keeps the local column table (Dingyue_list rows, accessed through the ORMLite DAO from
 * NewsDBHelper) in step with the server and the user's choices. Static queries read subscribed
 * columns, per-type groups, new-column flags and the column that matches the located city.
 * refreshColumns fetches the server list and merges it into the table by creating, updating and
 * deleting rows. It then shifts old columns' orders when new ones collide and saves the whole
 * table as JSON in SharedPreferences. The table and several preference values are shared state:
 * the type list, a column version, that JSON backup and the "lanmu seted" flag. User edits through
 * saveColumnOrder and updateColumn set that flag, so later refreshes keep the user's order unless
 * the server version rises.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue.model;

import android.content.Context;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.ShowNewColumnEvent;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.xhnnews.api.NewsApi;
import cn.com.elrotor.mobile.xhnnews.api.beans.DingyueListBean;
import cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue.bean.Dingyue_parent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DingyueListModel extends BaseModel {
    public static final String DISTRICT_SUFFIX = "区";
    public static final String COUNTY_SUFFIX = "县";
    public static final String CITY_SUFFIX = "市";
    /**
     * Semicolon-separated name:id pairs; getLocatedCityColumnId only runs a String.contains on it
     * with a column's classid text.
     */
    public static final String CITY_ID_TABLE = "长沙:2388;株洲:2389;湘潭:2390;衡阳:2391;邵阳:2392;岳阳:2393;常德:2394;益阳:2395;娄底:2396;郴州:2397;永州:2398;怀化:2399;湘西:2400;张家界:2401;";


    /**
     * 清除新栏目标志属性
     *
     * @param context 上下文
     */
    public static void clearNewFlags(Context context) {
        // Each row flagged isNew 1 is reset to 0 and written back with its own update call; an
        // empty result changes nothing.
        RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
        List<Dingyue_list> dingyueListList = dao.queryForEq("isNew", 1);
        if (dingyueListList != null) {
            for (int i = 0; i < dingyueListList.size(); i++) {
                Dingyue_list dingyueList = dingyueListList.get(i);
                dingyueList.setIsNew(0);
                dao.update(dingyueList);
            }
        }
    }

    /**
     * 加载已订阅的栏目
     *
     * @param context 上下文
     * @return 栏目列表
     */
    public static ArrayList<Dingyue_list> loadSubscribedColumns(Context context) {
        ArrayList<Dingyue_list> columnleaders = null;
        RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
        try {
            columnleaders = new ArrayList<Dingyue_list>();
            // 非云订阅
            columnleaders.addAll(dao.queryBuilder().orderBy("dingyue_orders", true).where().eq("flag", 1).query());
            // 云订阅但未登录
            columnleaders.addAll(dao.queryBuilder().orderBy("dingyue_orders", true).where().eq("flag", 0).and().eq("noLogin", 1).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (columnleaders == null) {
            columnleaders = new ArrayList<Dingyue_list>();
        }
        return columnleaders;
    }

    /**
     * 我的订阅列表
     */
    public static ArrayList<Dingyue_parent> loadParentColumns(Context context) {
        // One Dingyue_parent is built per type stored in preferences, in that stored order, and
        // each holds that type's rows sorted by orders. If a query throws SQLException, the
        // parents built so far are returned.
        ArrayList<Dingyue_parent> dingyueListTypes = new ArrayList<>();
        try {
            RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
            String[] columnTypes = SharedPreferencesTools.getColumnType(context);
            for (int i = 0; i < columnTypes.length; i++) {
                Dingyue_parent dingyue_parent = new Dingyue_parent();
                dingyue_parent.setType(columnTypes[i]);
                List<Dingyue_list> list = dao.queryBuilder().orderBy("orders", true).where().eq("type", columnTypes[i]).query();
                if (list != null) {
                    // A second query only to learn whether any row of this type is still flagged
                    // new, which sets hasNew to 1 for the group.
                    List<Dingyue_list> temp = dao.queryBuilder().orderBy("orders", true).where().eq("type", columnTypes[i]).and().eq("isNew", 1).query();
                    if (temp != null) {
                        if (temp.size() > 0) {
                            dingyue_parent.setHasNew(1);
                        }
                    }
                    dingyue_parent.setColumns(list);
                }
                dingyueListTypes.add(dingyue_parent);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dingyueListTypes;
    }

    /**
     * 除头条以外其他订阅中是否存在新栏目
     */
    public static boolean hasNewOtherTypeColumns(Context context) {
        RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
        String[] columnTypes = SharedPreferencesTools.getColumnType(context);
        try {
            // The first stored type is left out, and any row of another type with isNew 1 gives
            // true. This needs at least one stored type in the array.
            List<Dingyue_list> list = dao.queryBuilder().where().ne("type", columnTypes[0]) // 除头条以外其他订阅中是否存在新栏目
                    .and().eq("isNew", 1).query();
            if (list != null && list.size() > 0) {
                return true;
            }
            return false;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 备份栏目表
     */
    private static void backupColumns(Context context) {
        // Every row is serialized with Gson into preferences; callers run this after each change
        // to the table so restoreColumns has a current copy.
        RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
        List<Dingyue_list> columnList = dao.queryForAll();
        if (columnList == null) {
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(columnList);
        SharedPreferencesTools.setColumnBackup(context, json);
    }

    /**
     * 恢复栏目表
     */
    private static void restoreColumns(Context context) {
        String json = SharedPreferencesTools.getColumnBackup(context);
        RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
        // Restoring happens only when the table is empty, the user has edited columns before, and
        // a backup string exists. Rows are recreated with the classids saved in the JSON.
        if (dao.countOf() == 0 && SharedPreferencesTools.ifLanmuSeted(context) && !TextUtils.isEmpty(json)) {
            ArrayList<Dingyue_list> dingyueListList = (ArrayList<Dingyue_list>) GsonUtils.fromLocalJson(json, new TypeToken<List<Dingyue_list>>() {
            }.getType());
            for (Dingyue_list dingyueList : dingyueListList) {
                dao.create(dingyueList);
            }
        }
    }

    /**
     * 从数据库中加载栏目列表
     *
     * @param type    栏目类型
     * @return 栏目列表
     */
    public static ArrayList<Dingyue_list> loadColumnsByType(Context context, String type) {
        ArrayList<Dingyue_list> columnleaders = null;
        try {
            RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
            // Returns cloud columns of the given type that are not subscribed (flag 0, noLogin 0),
            // sorted by server orders; an empty list on failure.
            columnleaders = (ArrayList<Dingyue_list>) dao.queryBuilder().orderBy("orders", true).where().eq("noLogin", 0).and().eq("flag", 0).and().eq("type", type).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (columnleaders == null) {
            columnleaders = new ArrayList<Dingyue_list>();
        }
        return columnleaders;
    }

    /**
     * Maps one server channel to a row. The classid text goes through Integer.valueOf, so
     * non-numeric text throws NumberFormatException. When dingyue_orders is missing, the server
     * orders value is used: orders 7 with a null dingyue_orders gives dingyueOrders 7. Image,
     * isArea and noLogin are set only when present, so the entity's own defaults stay otherwise.
     */
    private static Dingyue_list buildColumn(DingyueListBean.Channel channel, String type) {
        Dingyue_list newColumn = new Dingyue_list();
        newColumn.setClassid(Integer.valueOf(channel.classid));
        newColumn.setTitle(channel.title);
        newColumn.setLbo(channel.lbo);
        if (!TextUtils.isEmpty(channel.image)) {
            newColumn.setImage(channel.image);
        }
        newColumn.setOrders(channel.orders);
        if (channel.dingyue_orders != null) {
            newColumn.setDingyueOrders(channel.dingyue_orders);
        } else {
            newColumn.setDingyueOrders(channel.orders);
        }
        newColumn.setFlag(channel.flag);
        newColumn.setDefult(channel.defult);
        newColumn.setType(type);
        if (channel.isArea != null) {
            newColumn.setIsArea(channel.isArea);
        }
        if (channel.noLogin != null) {
            newColumn.setNoLogin(channel.noLogin);
        }
        newColumn.setFrom(channel.from);
        return newColumn;
    }

    /**
     * 从服务器端刷新栏目列表
     *
     * @return 本地当前栏目列表
     */
    public ArrayList<Dingyue_list> refreshColumns(final Context context, final NoRefreshCallbackInterface<BaseBean> callback) {
        // The current local list is returned at once. The server result is merged later inside the
        // observer, and the caller learns the outcome only through the callback.
        ArrayList<Dingyue_list> columnleaders = loadSubscribedColumns(context);
        NewsApi.loadDingyueList(new NetworkObserver<DingyueListBean>(this) {
            @Override
            public void onDataReceived(DingyueListBean dingyueListBean) {

                // Restoring first means an emptied table is refilled from the backup before it is
                // compared with the server list.
                restoreColumns(context);
                boolean versionRaised = true;
                int oldVersion = SharedPreferencesTools.getColumnVersion(context);
                // 获取当前栏目列表版本号，比较决定是否重新排序
                if (oldVersion != 1) {
                    if (dingyueListBean.version > oldVersion) { // 不是第一次，tuisonghao也改变了，判定该清除本地的排序缓存了。

                        SharedPreferencesTools.setColumnVersion(context, dingyueListBean.version);
                        versionRaised = true;
                    } else { //tuisonghao没变
                        versionRaised = false;
                    }
                } else { //第一次进入新闻，默认都没变
                    versionRaised = false;
                }
                // 之前是否修改过栏目列表
                boolean ifLanmuSeted = SharedPreferencesTools.ifLanmuSeted(context);
                String channelType = "";
                RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
                // Taken before any row is created, so on the very first fill no column is marked
                // new.
                boolean isFirstColumnsInDb = dao.countOf() == 0;
                boolean hasUpdated = false;
                boolean hasNewColumb = false;
                for (DingyueListBean.ChannelCategory category : dingyueListBean.data) {
                    String type = category.name;
                    if (!TextUtils.isEmpty(type)) {
                        // 获取栏目分类数组
                        channelType += type;
                        // 以逗号分隔类型字符串
                        if (dingyueListBean.data.indexOf(category) != dingyueListBean.data.size() - 1) {
                            // Builds a comma list of category names; a comma follows each name
                            // unless its category is the last in data, so names A, B, C give
                            // "A,B,C". Empty names add nothing.
                            channelType += ",";
                        }
                    }

                    //解析每个类型栏目里所有栏目列表
                    for (DingyueListBean.Channel channel : category.data) {
                        Dingyue_list newColumn = buildColumn(channel, type);
                        // classid is the table key, so this finds the earlier copy of the same
                        // column, if any.
                        Dingyue_list oldColumn = dao.queryForId(newColumn.getClassid());
                        // 新栏目
                        if (oldColumn == null) {
                            // A new row that the server marks as default starts subscribed
                            // (noLogin 1). It is flagged new only if the table already held rows,
                            // and that also triggers the order shift and event below.
                            if (newColumn.getDefult() == 1) {
                                newColumn.setNoLogin(1);
                            }
                            if (isFirstColumnsInDb == false) {
                                newColumn.setIsNew(1);
                                hasNewColumb = true;
                            }
                            dao.create(newColumn);
                            hasUpdated = true;
                        } else {
                            // 栏目没有变化
                            if (oldColumn.isSameList(newColumn)) {
                                // An unchanged row is skipped entirely, so it neither writes nor
                                // sets hasUpdated.
                                continue;
                            }
                            // 新栏目是默认栏目（新栏目云订阅了）
                            if (newColumn.getDefult() == 1 && oldColumn.getDefult() == 0 && oldColumn.getNoLogin() == 0) {
                                newColumn.setNoLogin(1);
                            } else if (newColumn.getDefult() == 0 && oldColumn.getDefult() == 1
                                    && oldColumn.getNoLogin() == 1 && (!ifLanmuSeted || versionRaised)) { // 新订阅中没有，旧订阅中有
                                newColumn.setNoLogin(0);
                            } else {
                                // 保持原先是否需要登录订阅的字段
                                newColumn.setNoLogin(oldColumn.getNoLogin());
                            }

                            // Server order replaces the user's order unless the user has edited
                            // columns and the version did not rise. The old isNew is carried over
                            // so a pending new flag survives the update.
                            if (!ifLanmuSeted || versionRaised) {
                                newColumn.setDingyueOrders(newColumn.getOrders());
                            } else {
                                newColumn.setDingyueOrders(oldColumn.getDingyueOrders());
                            }
                            newColumn.setIsNew(oldColumn.getIsNew());
                            dao.update(newColumn);
                            hasUpdated = true;
                        }
                    }

                    // 删除服务器端不存在的栏目
                    boolean needDelete = false;
                    List<Dingyue_list> tempList = dao.queryForEq("type", type);
                    // Deletion runs only when this type has more local rows than server entries.
                    // Each local row whose classid is absent from category.data is then deleted.
                    // Example: five local rows and four server entries delete the one row the
                    // server dropped. Equal counts delete nothing.
                    if (tempList != null && tempList.size() > category.data.size()) {
                        for (int i = 0; i < tempList.size(); i++) {
                            Dingyue_list dingyueList = tempList.get(i);
                            needDelete = true;
                            for (int j = 0; j < category.data.size(); j++) {
                                if (Integer.valueOf(category.data.get(j).classid) == dingyueList.getClassid()) {
                                    needDelete = false;
                                    break;
                                }
                            }
                            if (needDelete) {
                                dao.delete(dingyueList);
                                hasUpdated = true;
                            }
                        }
                    }
                }

                // Saves the comma list so loadParentColumns and hasNewOtherTypeColumns follow the
                // server's category order.
                SharedPreferencesTools.setColumnType(context, channelType);
                // 修改新检测到的栏目
                List<Dingyue_list> mychannles = new ArrayList();
                mychannles.addAll(DingyueListModel.loadSubscribedColumns(context));
                // 修正订阅栏目
                boolean ordersShifted = false;
                // For each new column whose dingyue_orders equals that of another subscribed
                // column at index j, every non-new column from j to the end has its order raised
                // by one. Example: new X and old Y both at 3, with Y at j and Z (order 5) after
                // it: Y becomes 4, Z becomes 6, and X keeps 3.
                if (hasNewColumb) {
                    for (int i = 0; i < mychannles.size(); i++) {
                        Dingyue_list newColumn = mychannles.get(i);
                        if (newColumn.getIsNew() == 1) {
                            for (int j = 0; j < mychannles.size(); j++) {
                                Dingyue_list oldColumn = mychannles.get(j);
                                if (oldColumn.getDingyueOrders() == newColumn.getDingyueOrders() && oldColumn.getClassid() != newColumn.getClassid()) {
                                    int dingyueOrders = oldColumn.getDingyueOrders();
                                    for (int k = j; k < mychannles.size(); k++) {
                                        Dingyue_list tempColumn = mychannles.get(k);
                                        if (tempColumn.getClassid() != newColumn.getClassid()) {
                                            if (tempColumn.getIsNew() == 0) {
                                                tempColumn.setDingyueOrders(tempColumn.getDingyueOrders() + 1);
                                                dao.update(tempColumn);
                                                ordersShifted = true;
                                                hasUpdated = true;
                                            }
                                        }
                                    }
                                    // Only the first column colliding with this new column starts
                                    // a shift; the inner search stops here.
                                    break;
                                }
                            }
                        }
                    }
                    if (ordersShifted) {
                        // Shifted orders count as a user edit, so later refreshes keep them unless
                        // the version rises.
                        SharedPreferencesTools.setLanmuSeted(context);
                    }
                    mychannles.clear();
                    mychannles.addAll(DingyueListModel.loadSubscribedColumns(context));
                }
                if (hasUpdated) {
                    // The backup is rewritten only when a row was created, updated, deleted or
                    // shifted.
                    backupColumns(context);
                }
                if (hasNewColumb) {
                    RxBus.getDefault().post(new ShowNewColumnEvent());
                }
                if (callback != null) {
                    // The callback gets onSuccess when the table changed and onNoRefresh when
                    // every row was unchanged.
                    if (hasUpdated) {
                        callback.onSuccess(dingyueListBean);
                    } else {
                        callback.onNoRefresh();
                    }
                }
            }

            @Override
            public void onBeanError(BaseBean t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
            }

            @Override
            public void onFinished() {
                // Forwards the observer's finish to the callback's onFinish.
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        return columnleaders;
    }


    /**
     * 栏目排序
     */
    public static void saveColumnOrder(Context context, List<Dingyue_list> list, List<Dingyue_list> firstAddItems) {
        // A null or empty list returns early, without touching the "lanmu seted" flag or the
        // backup.
        if (list == null || list.size() <= 0) {
            return;
        }
        RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
        int k = 0;
        // dingyueOrders is set to each row's position, so [A, B, C] get 0, 1, 2. The firstAddItems
        // rows are then written as they are, with their orders left unchanged.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setDingyueOrders(k);
            dao.update(list.get(i));
            k++;
        }
        if (firstAddItems != null) {
            for (int i = 0; i < firstAddItems.size(); i++) {
                dao.update(firstAddItems.get(i));
            }
        }
        // Marks the order as user-edited so refreshColumns keeps it, then backs up the table.
        SharedPreferencesTools.setLanmuSeted(context);
        backupColumns(context);
    }

    /**
     * 根据Id获取栏目列表
     *
     * @param columnId 栏目Id
     */
    public static Dingyue_list getColumnById(Context context, int columnId) {
        RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
        // Returns the row with this classid, or null when none exists; findColumnById does the
        // same.
        return dao.queryForId(columnId);
    }

    /**
     * 得到定位城市相关的栏目
     */
    public static String getLocatedCityColumnId() {
        String result = "";
        // Returns "" when either the located district or the located city is empty; both are read
        // again below.
        if (TextUtils.isEmpty(ChangeCityColumnLiveData.getInstance().getCityInfo().getDistrict()) || TextUtils.isEmpty(ChangeCityColumnLiveData.getInstance().getCityInfo().getCity())) {
            return result;
        }
        List<Dingyue_list> dingyueListList = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getDBDao(Dingyue_list.class).queryForAll();
        if (dingyueListList != null && dingyueListList.size() > 0) {
            for (Dingyue_list dingyue_list : dingyueListList) {
                String typeName = dingyue_list.getTitle();
                if (!TextUtils.isEmpty(typeName)) {
                    // 跳过地级市栏目，先按区县匹配
                    if (!CITY_ID_TABLE.contains(String.valueOf(dingyue_list.getClassid())) || dingyue_list.getClassid() <= 1000) {
                        // A title that already carries a suffix matches when the district text
                        // contains the whole title; "AB区" matches district "AB区".
                        if (typeName.contains(DISTRICT_SUFFIX) || typeName.contains(CITY_SUFFIX) || typeName.contains(COUNTY_SUFFIX)) {
                            if (ChangeCityColumnLiveData.getInstance().getCityInfo().getDistrict().contains(typeName)) {
                                return String.valueOf(dingyue_list.getClassid());
                            }
                        }
                        String withoutSuffix = typeName.replace(CITY_SUFFIX, "");
                        withoutSuffix = withoutSuffix.replace(COUNTY_SUFFIX, "");
                        withoutSuffix = withoutSuffix.replace(DISTRICT_SUFFIX, "");
                        // Failing that, all suffixes are stripped and each suffix is tried on the
                        // bare name, so title "AB" matches district "AB县".
                        if (ChangeCityColumnLiveData.getInstance().getCityInfo().getDistrict().contains(withoutSuffix + CITY_SUFFIX) || ChangeCityColumnLiveData.getInstance().getCityInfo().getDistrict().contains(withoutSuffix + COUNTY_SUFFIX) || ChangeCityColumnLiveData.getInstance().getCityInfo().getDistrict().contains(withoutSuffix + DISTRICT_SUFFIX)) {
                            return String.valueOf(dingyue_list.getClassid());
                        }
                    }
                }
            }

            // The second pass compares the city: "市" is removed from the title and added back.
            // Title "长沙" against city "长沙市" returns that column's classid.
            for (Dingyue_list dingyue_list : dingyueListList) {
                String typeName = dingyue_list.getTitle();
                if (!TextUtils.isEmpty(typeName)) {
                    typeName = typeName.replace(CITY_SUFFIX, "");
                    if (ChangeCityColumnLiveData.getInstance().getCityInfo().getCity().contains(typeName + CITY_SUFFIX)) {
                        return String.valueOf(dingyue_list.getClassid());
                    }
                }
            }
        }
        return result;
    }


    /**
     * 创建默认的订阅栏目列表
     */
    public static ArrayList<Dingyue_list> createDefaultColumns() {
        // Builds four rows in memory only, with orders 1 to 4; none is saved here. All are default
        // and subscribed (noLogin 1). The first three have flag 1 and the last has flag 0. Neither
        // type nor dingyueOrders is set.
        ArrayList<Dingyue_list> columnList = new ArrayList<Dingyue_list>();
        // 头条
        Dingyue_list column1 = new Dingyue_list();
        column1.setClassid(1);
        column1.setDefult(1);
        // 非云订阅
        column1.setFlag(1);
        column1.setLbo("2328");
        column1.setNoLogin(1);
        column1.setOrders(1);
        column1.setTitle("头条");
        columnList.add(column1);

        // 精选
        Dingyue_list column2 = new Dingyue_list();
        column2.setClassid(2643);
        column2.setDefult(1);
        // 非云订阅
        column2.setFlag(1);
        column2.setLbo("");
        column2.setNoLogin(1);
        column2.setOrders(2);
        column2.setTitle("精选");
        columnList.add(column2);

        // 长沙
        Dingyue_list column3 = new Dingyue_list();
        column3.setClassid(2388);
        column3.setDefult(1);
        // 非云订阅
        column3.setFlag(1);
        column3.setLbo("2718");
        column3.setNoLogin(1);
        column3.setOrders(3);
        column3.setTitle("长沙");
        columnList.add(column3);

        // 湘江
        Dingyue_list column4 = new Dingyue_list();
        column4.setClassid(2692);
        column4.setDefult(1);
        column4.setFlag(0);
        column4.setLbo("");
        column4.setNoLogin(1);
        column4.setOrders(4);
        column4.setTitle("湘江");
        columnList.add(column4);
        return columnList;
    }


    /**
     * 更新栏目的订阅状态
     */
    public static int updateColumn(Context context, Dingyue_list channel) {
        // Unsubscribing (noLogin 0) is refused with -1, without any write, when
        // loadSubscribedColumns returns exactly five rows.
        if (channel.getNoLogin() == 0) {
            List<Dingyue_list> columnList = loadSubscribedColumns(context);
            if (columnList.size() == 5) {
                return -1; // 到达底线
            }
        }
        RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
        if (channel.getNoLogin() == 1) {
            try {
                // For a subscription, the row with the largest dingyue_orders among subscribed
                // cloud rows is fetched. The new order is one more than that: largest 8 gives 9.
                // With no such row, the channel keeps its own order.
                List<Dingyue_list> columnList = dao.queryBuilder().limit(1L).orderBy("dingyue_orders", false).where()
                        .eq("noLogin", 1).and().eq("flag", 0).query(); // 云订阅订单较大的项
                if (columnList != null && columnList.size() > 0) {
                    channel.setDingyueOrders(columnList.get(0).getDingyueOrders() + 1);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        SharedPreferencesTools.setLanmuSeted(context);
        // The returned value is the DAO's update count. Before the update the edit flag is set,
        // and after it the table is backed up.
        int result = dao.update(channel);
        backupColumns(context);
        return result;
    }

    /**
     * 通过栏目名称找到栏目
     *
     * @param title   栏目名称
     */
    public static Dingyue_list findColumnByTitle(Context context, String title) {
        RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
        // Returns the first row whose title equals the text exactly, or null when there is none.
        List<Dingyue_list> perColumnList = dao.queryForEq("title", title);
        if (perColumnList != null && perColumnList.size() > 0) {
            return perColumnList.get(0);
        }
        return null;
    }

    /**
     * 通过栏目id找到栏目
     *
     * @param classId 栏目id
     */
    public static Dingyue_list findColumnById(Context context, int classId) {
        RuntimeExceptionDao<Dingyue_list, Integer> dao = NewsDBHelper.getInstance(context).getDBDao(Dingyue_list.class);
        return dao.queryForId(classId);
    }
}
