/*
 * Shows a paged list of complaint items in a RecyclerView with pull-to-refresh and load-more, plus
 * a header with type, area and sub-area spinners, a search entry and a submit button. onCreateView
 * builds the views once, creates the presenter and the four data models, optionally fills the
 * spinners, then loads the first page. Every reload goes through loadList, where the isXiala flag
 * chooses between restarting at pageId 0 and appending at the current pageId. The presenter
 * answers through showWzItems, which advances pageId only when a page had rows. Spinner changes
 * record the chosen type and area ids and restart the list.
 */
package cn.com.elrotor.mobile.zhengwu.minshengpingtai;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.beans.News_ad;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.bean.Type.TypePackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.MyFollowWenZhengListPackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.PublicServicePackage;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_type;
import cn.com.elrotor.mobile.zhengwu.views.ZWItemViewModel;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.bean.AreaPackage;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.db.Area;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.db.AreaTree;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.model.AreaModel;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.model.AreaTreeModel;
import cn.com.elrotor.mobile.zhengwu.widget.nicespinner.NiceSpinner;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.ZhengWuRecyclerViewAdapter;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.AppentrancePackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.IWenZhengItemContract;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WZData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WenZhengData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WenZhengTypeNewsData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.ZhengWuLboData;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.presenter.IWenZhengPresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cncoderx.recyclerviewhelper.RecyclerViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import model.TypeModel;
import model.WenZhengListModel;

public class ComplaintHandFragment extends BaseMvpFragment<IWenZhengPresenter> implements IWenZhengItemContract.View, View.OnClickListener {


	private RecyclerView recyclerView;
	private SmartRefreshLayout refreshLayout;
	private View headerView;
	private View headerLayout;
	private View searchLayout;
	private View contentView;
	private ImageButton tiwenButton;
	private ZhengWuRecyclerViewAdapter adapter;
	private NiceSpinner typeSpinner;
	private NiceSpinner areaSpinner;
	private NiceSpinner subAreaSpinner;
	AreaTreeModel areaTreeModel;
	TypeModel typeModel;
	WenZhengListModel wenZhengListModel;
	AreaModel areaModel;
	public ListView listView = null;

	private List<ZWItemViewModel> items = new ArrayList<ZWItemViewModel>();
	private List<Wenzheng_type> types = new ArrayList<Wenzheng_type>();
	private List<Area> areas = new ArrayList<Area>();
	private List<AreaTree> areaTrees = new ArrayList<AreaTree>();
	private List<String> typeNames = new ArrayList<String>();
	private List<String> areaNames = new ArrayList<String>();
	private List<String> subAreaNames = new ArrayList<String>();
	/**
	 * -1 means nothing selected yet; initSpinners sets each position to 0, the synthetic "all"
	 * entry.
	 */
	private int areaPosition = -1;
	private int typePosition = -1;
	private int subAreaPosition = -1;
	private String typeId = "";
	private String areaId = "";
	private String subAreaId = "";
	/**
	 * Set only by newInstanceWithClassId and passed to BaoLiaoActivity as the "classid" extra.
	 */
	private String classId = "";
	private int pageLimit = 10;
	private final int pageSize = 10;
	/**
	 * Handles the asynchronous area result: it refills the same areas list in place, prepends the
	 * "all" entry and re-attaches the names, keeping areaNames index-aligned with areas for the
	 * area listener.
	 */
	private BaseCallbackInterface<AreaPackage> areaCallback = new BaseCallbackInterface<AreaPackage>() {

		@Override
		public void onFailure(AreaPackage t) {
			MyToast.show(getActivity(), t.message);
		}

		@Override
		public void onSuccess(AreaPackage t) {
			areas.clear();
			areas.addAll(t.datas);
			addAllAreaOption(areas);
			fillAreaNames(areas);
			areaSpinner.attachDataSource(areaNames);
		}

		@Override
		public void onFinish() {

		}
	};
	/**
	 * Same refresh pattern as areaCallback for categories: types and typeNames are rebuilt
	 * together so a spinner position still maps to the same Wenzheng_type.
	 */
	private BaseCallbackInterface<TypePackage> typeCallback = new BaseCallbackInterface<TypePackage>() {

		@Override
		public void onFailure(TypePackage t) {
			MyToast.show(getActivity(), t.message);
		}

		@Override
		public void onSuccess(TypePackage t) {
			types.clear();
			types.addAll(t.datas);
			addAllTypeOption(types);
			fillTypeNames(types);
			typeSpinner.attachDataSource(typeNames);
		}

		@Override
		public void onFinish() {

		}
	};

	public static ComplaintHandFragment newInstance() {
		return new ComplaintHandFragment();
	}

	/**
	 * On a refresh the items are cleared and the adapter notified before the request, so old rows
	 * disappear while the first page loads; a load-more keeps the rows and requests the current
	 * pageId.
	 */
	private void loadList() {

		if (isXiala) {
			pageId = 0;
			items.clear();
			adapter.notifyDataSetChanged();
			presenter.loadWZItems(getActivity(), pageId);
		} else {
			presenter.loadWZItems(getActivity(), pageId);
		}

	}

	/**
	 * Needs headerView and the models, so it runs only after onCreateView has created them. Each
	 * list gets its "all" entry at index 0 before get(0), so index 0 exists even if the model
	 * returned nothing. Example: queryTypes returning [A, B] becomes [全部类别 (id "0"), A, B], typeId
	 * "0"; areaId "0" then loads sub-areas with parent id 0.
	 */
	private void initSpinners() {
		typeSpinner = (NiceSpinner) headerView.findViewById(R.id.NiceSpinner1);
		areaSpinner = (NiceSpinner) headerView.findViewById(R.id.NiceSpinner2);
		subAreaSpinner = (NiceSpinner) headerView.findViewById(R.id.NiceSpinner3);
		types = typeModel.queryTypes(typeCallback);
		addAllTypeOption(types);
		typePosition = 0;
		typeId = types.get(typePosition).getType_id();
		areas = areaModel.queryAreas(getContext(), areaCallback);
		addAllAreaOption(areas);
		areaPosition = 0;
		areaId = areas.get(areaPosition).getArea_id();
		// Integer.parseInt throws NumberFormatException if an area id is not numeric.
		areaTrees = areaTreeModel.getAreaTreesByPid(mContext,  Integer.parseInt(areaId));
		addAllSubAreaOption(areaTrees);
		subAreaPosition = 0;
		subAreaId = areaTrees.get(subAreaPosition).getId() + "";

		fillTypeNames(types);
		fillAreaNames(areas);
		fillSubAreaNames(areaTrees);

		typeSpinner.attachDataSource(typeNames);
		areaSpinner.attachDataSource(areaNames);
		subAreaSpinner.attachDataSource(subAreaNames);

		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reloads only when the position differs from the one recorded, so reselecting the
				// current type does nothing.
				if (position != typePosition) {
					typePosition = position;
					typeId = types.get(typePosition).getType_id();
					isXiala = true;
					loadList();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The list reload starts first, then the sub-area spinner is rebuilt for the new
				// area and reset to its "all" entry at index 0.
				if (position != areaPosition) {
					areaPosition = position;
					areaId = areas.get(areaPosition).getArea_id();
					isXiala = true;
					loadList();
					areaTrees = areaTreeModel.getAreaTreesByPid(mContext,  Integer.parseInt(areaId));
					addAllSubAreaOption(areaTrees);
					subAreaPosition = 0;
					subAreaId = areaTrees.get(subAreaPosition).getId() + "";

					fillSubAreaNames(areaTrees);
					subAreaSpinner.attachDataSource(subAreaNames);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		subAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// No position check here, so every selection callback reloads the list. Sub-area
				// id 0 is the synthetic "all" entry and falls back to the parent area's id;
				// otherwise the sub-area id replaces areaId. Example: choosing a sub-area with id
				// 12 sets areaId "12"; choosing index 0 restores
				// areas.get(areaPosition).getArea_id().
				subAreaPosition = position;
				if (areaTrees.get(subAreaPosition).getId() != 0) {
					areaId = areaTrees.get(subAreaPosition).getId() + "";
				} else {
					areaId = areas.get(areaPosition).getArea_id() + "";
				}
				pageId = 0;
				isXiala = true;
				loadList();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Because this call sits in initSpinners, the header with spinners and search entry is
		// added only when initSpinners runs.
		RecyclerViewHelper.addHeaderView(recyclerView,  headerView);
	}

	private void initRefresh() {
		if (refreshLayout != null) {
			refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
			refreshLayout.setEnableLoadMore(true);
			// Pull-down resets paging and marks the load as a refresh, so loadList clears the list
			// and fetches from the first page.
			refreshLayout.setOnRefreshListener(new OnRefreshListener() {
				@Override
				public void onRefresh(final RefreshLayout refreshLayout) {
					pageId = 0;
					isXiala = true;
					loadList();
				}
			});
		}

	}

	public static ComplaintHandFragment newInstanceWithClassId(String classId) {
		ComplaintHandFragment fragment = newInstance();
		fragment.classId = classId;
		return fragment;
	}

	/**
	 * Keeps the name list index-aligned with areaTrees so spinner position i maps to
	 * areaTrees.get(i); the same holds for fillTypeNames and fillAreaNames.
	 */
	private void fillSubAreaNames(List<AreaTree> areaTrees) {
		subAreaNames.clear();
		for (int i = 0; i < areaTrees.size(); i++) {
			subAreaNames.add(areaTrees.get(i).getTitle());
		}
	}

	/**
	 * Mutates the caller's list: the "all" entry with id "0" goes to index 0 and shifts every real
	 * area up by one position.
	 */
	private void addAllAreaOption(List<Area> areas) {
		Area areaAll = new Area();
		areaAll.setArea_id("0");
		areaAll.setTitle("全部地域");
		areas.add(0, areaAll);
	}

	private void addAllTypeOption(List<Wenzheng_type> types) {
		Wenzheng_type vocTypeAll = new Wenzheng_type();
		vocTypeAll.setType_id("0");
		vocTypeAll.setName("全部类别");
		types.add(0, vocTypeAll);
	}

	private void fillTypeNames(List<Wenzheng_type> types) {
		typeNames.clear();
		for (int i = 0; i < types.size(); i++) {
			typeNames.add(types.get(i).getName());
		}
	}

	@Override
	public void onClick(View v) {

		int v_id = v.getId();
		// Opening the submit screen requires Tools.checkLogin to pass; the search entry opens the
		// search route with type 2.
		if (v_id == R.id.fragment_wenzheng_tiwen) {
			if (Tools.checkLogin(mContext)) {
				Intent intent = new Intent(BaseApplication.INSTANCE, BaoLiaoActivity.class);
				intent.putExtra("classid", classId);
				startActivity(intent);
			}

		} else if (v_id == R.id.fragment_complaintshand_search_ll) {
			ARouter.getInstance().build("/xhnsearch/search").withInt("type",2).navigation();

		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Views, presenter and models are built only on the first call; later calls reuse the
		// cached contentView.
		if (contentView == null) {
			presenter = new IWenZhengPresenter(this);
			contentView = inflater.inflate(R.layout.fragment_wenzheng, container, false);
			headerView = inflater.inflate(R.layout.item_zhengwu_wenzheng_header, container, false);
			headerLayout = headerView.findViewById(R.id.fragment_zhengwu_wenzheng_head_ll);
			searchLayout = headerView.findViewById(R.id.fragment_complaintshand_search_ll);
			tiwenButton = (ImageButton) contentView.findViewById(R.id.fragment_wenzheng_tiwen);
			tiwenButton.setOnClickListener(this);
			searchLayout.setOnClickListener(this);
			// Sizes the header to full width and its content's height before it is attached.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			headerView.setLayoutParams(layoutParams);
			recyclerView = (RecyclerView) contentView.findViewById(R.id.fragment_zhengwu_wenzheng_rv);
			refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.fragment_zhengwu_wenzheng_smartLayout);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			adapter = new ZhengWuRecyclerViewAdapter(items);
			RecyclerViewHelper.setAdapter(recyclerView, adapter);
			// Load-more clears isXiala so loadList appends the page at the current pageId instead
			// of restarting.
			refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
				@Override
				public void onLoadMore(final RefreshLayout refreshLayout) {
					isXiala = false;
					loadList();
				}
			});

			//列表数据请求工具
			areaModel = new AreaModel(mContext);
			areaTreeModel = new AreaTreeModel(mContext);
			typeModel = new TypeModel(mContext);
			wenZhengListModel = new WenZhengListModel(mContext);

			// Spinners and the header are set up only when the app_type string resource is "1".
			if (getResources().getString(R.string.app_type).equals("1")) {
				initSpinners();
			}
			initView();
			initRefresh();

			// The first load is treated as a refresh so it starts from pageId 0 on an empty list.
			isXiala = true;
			loadList();
		}

		// The cached contentView may still be attached to the previous container; it is detached
		// first because a view can have only one parent.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}

		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// These models are created only inside onCreateView, so this relies on that method having
		// run.
		areaModel.destroy();
		areaTreeModel.destroy();
		typeModel.destroy();
		wenZhengListModel.destroy();
	}

	@Override
	protected int setContentView() {
		return R.layout.fragment_wenzheng;
	}

	/**
	 * Both refresh and load-more indicators are finished because either request may have failed;
	 * showToast does the same.
	 */
	@Override
	public void showError(String msg) {
		MyToast.show(mContext, msg);
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}

	@Override
	public void showToast(String msg) {
		MyToast.show(mContext, msg);
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}

	private void fillAreaNames(List<Area> areas) {
		areaNames.clear();
		for (int i = 0; i < areas.size(); i++) {
			areaNames.add(areas.get(i).getTitle());
		}
	}

	/**
	 * Id 0 marks this entry as "all sub-areas", which the sub-area listener checks to fall back to
	 * the parent area id.
	 */
	private void addAllSubAreaOption(List<AreaTree> areaTrees) {
		AreaTree areaAll = new AreaTree();
		areaAll.setId(0);
		areaAll.setTitle("全部地域");
		areaTrees.add(0, areaAll);
	}

	@Override
	public void showWzItems(WZData wzData) {
		// pageId advances only for a non-empty page. Example: a refresh at pageId 0 returning 10
		// rows sets pageId to 1, so the next load-more asks for page 1. An empty page leaves
		// pageId unchanged, so a later load-more repeats the same page, and shows the "no more"
		// toast.
		if (wzData.getData().size() > 0) {
			pageId++;
			if (isXiala) {
				// Cleared again here so rows added since loadList's own clear are not kept
				// alongside the fresh first page.
				items.clear();
				refreshLayout.finishRefresh();
			} else {
				refreshLayout.finishLoadMore();
			}
			items.addAll(wzData.getData());
			adapter.notifyDataSetChanged();
		} else {
			if (isXiala) {
				refreshLayout.finishRefresh();
			} else {
				refreshLayout.finishLoadMore();
			}
			adapter.notifyDataSetChanged();
			MyToast.show(mContext, "没有更多了！");
		}
	}

	private void initView() {
	}

	/**
	 * This and the remaining contract callbacks are empty here, so only showWzItems, showError and
	 * showToast change this screen.
	 */
	@Override
	public void hideLoading() {

	}

	@Override
	public void showFollowList(MyFollowWenZhengListPackage t) {

	}

	@Override
	public void showPublicServices(PublicServicePackage publicServicePackage) {

	}

	@Override
	public void showAppentrance(AppentrancePackage t) {

	}

	@Override
	public void showWenZhengList(WenZhengData wenZhengData) {

	}

	@Override
	public void showLboItems(ZhengWuLboData zhengWuLbos) {

	}

	@Override
	public void showNewsList(List<NewsNormalViewModel> newsChaos, int position) {

	}

	@Override
	public void showBanner(List<News_ad> newsAds) {

	}

	@Override
	public void showLoadingView() {

	}

	@Override
	public void init() {

	}

	@Override
	public void showTypeNews(List<WenZhengTypeNewsData> wenZhengTypeDatas) {

	}

	@Override
	public void onNoData() {

	}

	@Override
	public void onNoMore() {

	}
}
