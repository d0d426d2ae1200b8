/*
 * Runs a two-pane goods management screen: categories on the left and, on the right, the goods of
 * the category at the static index SELECTPOSITION. Both panes come from one shop request whose
 * result is kept in gfGoodsData. findView sets up both lists with empty data and initData fetches.
 * Each later fetch (on an UpGoodsEvent, after a recommend change, or after an edited item leaves
 * its category) rebuilds the category adapter and swaps the right-hand list. Each goods row opens
 * a popup menu built from the item's violation, type, stock and recommend flags, leading to price,
 * stock, recommend and delete requests that change the item locally only when the server answers
 * code 100.
 */
package com.ixdario.www.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseFragment;
import com.ixdario.www.base.CommentAdapter;
import com.ixdario.www.base.CommentViewHolder;
import com.ixdario.www.data.CommonData;
import com.ixdario.www.data.GFGoodsData;
import com.ixdario.www.data.StatusData;
import com.ixdario.www.event.UpGoodsEvent;
import com.ixdario.www.module.good.ControlGoodsActivity;
import com.ixdario.www.module.good.GoodInfoActivity;
import com.ixdario.www.module.good.GoodUpActivity;
import com.ixdario.www.module.good.GoodsGroupHomeActivity;
import com.ixdario.www.module.good.GoodsListChangeActivity;
import com.ixdario.www.module.good.ModifyGoodActivity;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.view.HintPopupWindow;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Purpose: 商品 Fragment
 */
public class GoodsFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.inject in onCreateView and nulled again by ButterKnife.reset in
     * onDestroyView; getGoodsRequest checks this field for null to drop a response that arrives
     * after the view is gone.
     */
    @InjectView(R.id.m_list_menu)
    RecyclerView mRecyclerMenu;
    @InjectView(R.id.m_list_content)
    RecyclerView mRecyclerContent;
    /**
     * Replaced by a new instance every time setMenuCommonadapter runs, so code holding it must
     * read the field again after a fetch.
     */
    private RecyclerViewMenuGFAdapter mRecyclerViewMenuCommonadapter = null;
    /**
     * Index into gfGoodsData.getData() for the category shown on the right. Being static, it
     * outlives any one fragment, so findView sets it back to 0. It is also reset on an
     * UpGoodsEvent, when a delete empties a category, and when an edit moves an item to another
     * category.
     */
    public static int SELECTPOSITION = 0;
    /**
     * Created once in initAdapter; a fetch or a category click swaps its list through setmTList
     * instead of making a new adapter.
     */
    private CommentAdapter pullToRefreshAdapter;
    private Context mContext;
    /**
     * After a successful fetch this is the very list returned by gfGoodsData.getData(), cast
     * rather than copied.
     */
    ArrayList<GFGoodsData.DataBean> dishMenuList = new ArrayList<>();//分类数据
    /**
     * Holds the list object stored inside the selected category of gfGoodsData, so removing or
     * replacing an entry here also changes the fetched data.
     */
    public ArrayList<GFGoodsData.DataBean.AllBean> mListContentData = new ArrayList<>();
    /**
     * Holds the most recently shown row menu; every menu entry's listener closes the menu through
     * this field before acting.
     */
    private HintPopupWindow menuPopupWindow;
    /**
     * These dialogs are kept in fields because the buttons inside their own content views dismiss
     * them by reading the field at click time.
     */
    AlertDialog tipDialog;
    AlertDialog delDialog;
    AlertDialog modifyPriceDialog;
    GFGoodsData gfGoodsData;
    /**
     * Every Picasso request made by loadImageForView carries this tag, so the scroll listener can
     * pause and resume all of them together.
     */
    Object tag = new Object();//Picasso 加载图片防卡顿 标识
    private boolean isInitCache = false;
    /**
     * Subscription to UpGoodsEvent made in initListener and disposed in onDestroyView.
     */
    private Disposable upGoods;

    /**
     * One handler for the four header buttons; the two guarded cases refuse with a toast when
     * there are no goods to act on.
     */
    @OnClick({R.id.manage_g, R.id.chang_g, R.id.down_g, R.id.add_g})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.manage_g:
                readyGo(GoodsGroupHomeActivity.class);
                break;
            case R.id.chang_g:
                try {
                    // The checks run left to right, so each getter is called only after the
                    // earlier ones show its parent is present and non-empty. A SELECTPOSITION past
                    // the end of the category list throws instead, and the catch below returns
                    // without a toast.
                    if (gfGoodsData == null || gfGoodsData.getData() == null || gfGoodsData.getData().size() == 0 || gfGoodsData.getData().get(SELECTPOSITION).getData() == null || gfGoodsData.getData().get(SELECTPOSITION).getData().size() == 0) {
                        showToast("暂无商品无法操作!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Intent intent = new Intent(getActivity(), GoodsListChangeActivity.class);
                // The whole fetched data set goes to the list-change screen, not only the selected
                // category.
                intent.putExtra("data", gfGoodsData);
                getActivity().startActivity(intent);
                break;
            case R.id.down_g:
                // Reads the list the right-hand adapter currently shows, i.e. the goods of the
                // selected category.
                if (pullToRefreshAdapter.getmTList() == null || pullToRefreshAdapter.getmTList().size() == 0) {
                    showToast("所选类目下暂无商品,无法操作!");
                    return;
                }
                readyGo(ControlGoodsActivity.class);
                break;
            case R.id.add_g:
                readyGo(GoodUpActivity.class);
                break;
        }
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.top).statusBarDarkFont(true).init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the list fields and button listeners on the root view the base class returns.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The subscription is ended before the views are released, so no event can start a fetch
        // for this view after it is destroyed.
        upGoods.dispose();
        super.onDestroyView();
        // Nulls mRecyclerMenu and mRecyclerContent; a fetch still in flight then finds
        // mRecyclerMenu null and returns early.
        ButterKnife.reset(this);
    }

    @Override
    protected void initData() {
        getGoodsRequest();
    }

    @Override
    protected void initListener() {
        // Any UpGoodsEvent resets the selection to the first category and refetches. Results are
        // observed on the main thread because the handler ends up touching views. The view's end
        // (onDestroyView) ends the subscription.
        upGoods = RxBus.getDefault().toObservable(UpGoodsEvent.class)//商品变动时重新加载
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpGoodsEvent>() {
                    @Override
                    public void accept(UpGoodsEvent event) throws Exception {
                        // Catching here keeps an exception in the refetch from reaching RxJava,
                        // which would end this subscription because no error handler was given.
                        try {
                            SELECTPOSITION = 0;
                            getGoodsRequest();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void findView(View view) {
        mContext = getActivity();
        setTitle("商品管理");
        // A new fragment would otherwise start on the category index left by an earlier one.
        SELECTPOSITION = 0;//默认选中第一项，需要每一次进来异或重置一次
        // Must run before initAdapter, which calls getLayoutManager() on mRecyclerMenu and needs
        // the layout manager set here. At this point dishMenuList and mListContentData are still
        // empty.
        setMenuCommonadapter();
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated without a parent; the base class decides where this view is placed.
        return inflater.inflate(R.layout.fragment_goods, null);
    }

    /*-----------------------------------------------------------------------------------------------*/
    private void getGoodsRequest() {
        // The request sends only the user id, as "id"; the reply carries every category together
        // with its goods.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getUid());
        post(HttpService.getShopsManage, params, GFGoodsData.class, false, new INetCallBack<GFGoodsData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GFGoodsData bean) {
                if (mRecyclerMenu == null) return;
                // A null bean leaves both lists and any open dialog as they were.
                if (bean == null) return;

                // GFGoodsData's code is a string here, while the delete, stock and recommend
                // replies compare an int.
                if (bean.getCode().equals("100")) {
                    gfGoodsData = bean;
                    dishMenuList = (ArrayList<GFGoodsData.DataBean>) gfGoodsData.getData();
                    // The category adapter is rebuilt around the new list rather than notified,
                    // which also re-attaches the item click listener.
                    setMenuCommonadapter();
                    // Keeps the current SELECTPOSITION, so a refetch that does not reset it stays
                    // on the same category.
                    pullToRefreshAdapter.setmTList(mListContentData = getDishListByPosition());
                    dismissDialog();
                    showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                } else {
                    // On any other code both panes are emptied and the server's message is shown;
                    // page state is still set to success so the empty lists are visible.
                    pullToRefreshAdapter.getmTList().clear();
                    mRecyclerViewMenuCommonadapter.mListMenuData.clear();
                    mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                    showToast(bean.getInfo());
                    pullToRefreshAdapter.setmTList(new ArrayList<>());
                    showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object bean) {
            }

            @Override
            public void onError(int code, Exception msg) {
                // On a network error only the dialog is closed; the lists keep their previous
                // contents.
                dismissDialog();
            }
        });
    }

    //  设置分类
    private void setMenuCommonadapter() {
        // Each call makes a new layout manager and adapter for the category list.
        LinearLayoutManager mLayoutMangerMenu = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerMenu.setLayoutManager(mLayoutMangerMenu);

        mRecyclerViewMenuCommonadapter = new RecyclerViewMenuGFAdapter(mContext, dishMenuList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);

        mRecyclerViewMenuCommonadapter.setOnItemClickListener(new RecyclerViewMenuGFAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    SELECTPOSITION = position;
                    mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                    KLog.e("kdev", "onItemClick0");
                    mRecyclerContent.scrollToPosition(0);
                    KLog.e("kdev", "onItemClick1");
                    mListContentData = getDishListByPosition();//存储商品
                    KLog.e("kdev", "onItemClick2");
                    pullToRefreshAdapter.setmTList(mListContentData);
                    KLog.e("kdev", "onItemClick3");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Returns the selected category's own goods list, not a copy. With no categories it returns a
     * fresh empty list. With three categories and SELECTPOSITION 1 it returns the second
     * category's list. It reads gfGoodsData, so it may only be called after a successful fetch.
     */
    public ArrayList<GFGoodsData.DataBean.AllBean> getDishListByPosition() {
        return gfGoodsData.getData().size() == 0 ? new ArrayList<>() : (ArrayList<GFGoodsData.DataBean.AllBean>) gfGoodsData.getData().get(SELECTPOSITION).getData();
    }

    /**
     * Sets up the goods list once: fixed size, a view cache of 10 rows and a drawing cache.
     * Auto-measure is turned off on both lists' layout managers, which must already exist. The
     * adapter binds each row, and a scroll listener throttles image loads.
     */
    private void initAdapter() {
        LinearLayoutManager mLayoutMangerContent = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerContent.setLayoutManager(mLayoutMangerContent);
        mRecyclerContent.setHasFixedSize(true);//设置固定的大小，这样会增加RecycleView自身的高效性，但是是针对Item的内部改变而言，如果试图改变RecycleView自身的宽高，还是会失效的
        mRecyclerMenu.setHasFixedSize(true);
        mRecyclerContent.setItemViewCacheSize(10);
        mRecyclerContent.setDrawingCacheEnabled(true);//开启Recyclerview的绘制缓存
        mRecyclerContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);//图片质量质量越高占用内存越多
        mRecyclerContent.getLayoutManager().setAutoMeasureEnabled(false);
        mRecyclerMenu.getLayoutManager().setAutoMeasureEnabled(false);
        pullToRefreshAdapter = new CommentAdapter<GFGoodsData.DataBean.AllBean>(mListContentData, R.layout.right_dish_item) {
            @Override
            public void convert(CommentViewHolder dishholder, GFGoodsData.DataBean.AllBean dish) {
                dishholder.setText(R.id.name, dish.getGoods_name());
                // The status label and its overlay start hidden; only the out-of-stock and
                // violation cases below show them again.
                dishholder.getView(R.id.state).setVisibility(View.GONE);
                dishholder.getView(R.id.view_layer).setVisibility(View.GONE);
                dishholder.setText(R.id.guige, dish.getSpec());
                ImageView image = dishholder.getView(R.id.image);
                View right_dish_item = dishholder.getView(R.id.right_dish_item);
                // A photo path starting with "http" is loaded as is; any other non-empty path is
                // appended to HttpService.IMG, and an empty one shows the local goods icon.
                if (!TextUtils.isEmpty(dish.getGoods_photo())) {
                    if (dish.getGoods_photo().startsWith("http")) {
                        loadImageForView(image, dish.getGoods_photo());
                    } else {
                        loadImageForView(image, HttpService.IMG + dish.getGoods_photo());
                    }
                } else {
                    image.setImageResource(R.drawable.icon_good);
                }
                //          保存位置供view事件使用
                right_dish_item.setContentDescription(dishholder.getAdapterPosition() + "");
                // Opens the price dialog; getModifyView shows the dialog itself, and its returned
                // view is not used here.
                dishholder.getView(R.id.ll_et).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //修改价格
                        getModifyView(dish, dishholder.getAdapterPosition(), dishholder);
                    }
                });
                //查看
                right_dish_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(), GoodInfoActivity.class);
                        i.putExtra("info", dish);
                        startActivity(i);
                    }
                });

                //              2 违规
                if (!TextUtils.isEmpty(dish.getIs_violation()) && !dish.getIs_violation().equals("2")) {
                    // is_stock "2" means out of stock: the row shows the overlay with the label
                    // 缺货.
                    if (!TextUtils.isEmpty(dish.getIs_stock()) && dish.getIs_stock().equals("2")) {
                        dishholder.getView(R.id.state).setVisibility(View.VISIBLE);
                        dishholder.getView(R.id.view_layer).setVisibility(View.VISIBLE);
                        dishholder.setText(R.id.state, "缺货");
                    }
                    dishholder.getView(R.id.right_iv).setOnClickListener(new View.OnClickListener() {
                        // The menu is built at click time, so it reflects the item's flags as they
                        // are then, for example after stockGoods has changed is_stock. Labels and
                        // listeners are added in pairs, so index i of each list belongs to one
                        // entry: recommend toggle, modify, stock toggle, then delete. For is_com
                        // "0", type "0" and is_stock "2" the menu is 推荐, 已补货, 删除.
                        @Override
                        public void onClick(View view) {
                            final ArrayList<String> menuLabels = new ArrayList<>();
                            ArrayList<View.OnClickListener> menuListeners = new ArrayList<>();
                            //推荐取消推荐
                            if (!TextUtils.isEmpty(dish.getIs_com()) && dish.getIs_com().equals("0")) {
                                menuLabels.add("推荐");
                                View.OnClickListener listener2 = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        menuPopupWindow.dismissPopupWindow();
                                        updateRecom("1", dish, dishholder.getAdapterPosition(), dishholder);
                                    }
                                };
                                menuListeners.add(listener2);
                            } else {
                                menuLabels.add("取消推荐");
                                View.OnClickListener listener2 = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        menuPopupWindow.dismissPopupWindow();
                                        updateRecom("0", dish, dishholder.getAdapterPosition(), dishholder);
                                    }
                                };
                                menuListeners.add(listener2);
                            }
                            //1可以修改,0不可以修改
                            if (!TextUtils.isEmpty(dish.getType()) && dish.getType().equals("1")) {
                                menuLabels.add("修改");
                                View.OnClickListener listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        menuPopupWindow.dismissPopupWindow();
                                        getIdByPosition();
                                        Intent i = new Intent(getActivity(), ModifyGoodActivity.class);
                                        // The row's adapter position at click time goes out as
                                        // "pos". onActivityResult relies on the position and the
                                        // item coming back when the result code is 100.
                                        i.putExtra("pos", dishholder.getAdapterPosition());
                                        i.putExtra("info", dish);
                                        i.putExtra("itemid", dish.getGcid());
                                        startActivityForResult(i, 200);
                                    }
                                };
                                menuListeners.add(listener);
                            }

                            // An out-of-stock item is restocked at once with type "2". Marking an
                            // item out of stock first asks for confirmation in tipDialog.
                            if (!TextUtils.isEmpty(dish.getIs_stock()) && dish.getIs_stock().equals("2")) {
                                menuLabels.add("已补货");
                                View.OnClickListener listener2 = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        menuPopupWindow.dismissPopupWindow();
                                        stockGoods("2", dish, dishholder.getAdapterPosition(), dishholder);
                                    }
                                };
                                menuListeners.add(listener2);
                            } else {
                                menuLabels.add("暂时缺货");
                                View.OnClickListener listener2 = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        menuPopupWindow.dismissPopupWindow();
                                        // The dialog's content view is built before tipDialog is
                                        // assigned; its buttons read the field only when clicked,
                                        // by which time it holds this dialog.
                                        tipDialog = new AlertDialog.Builder(mContext).setView(getTipViewstockGoods(dish, dishholder.getAdapterPosition(), dishholder))
                                                .create();
                                        tipDialog.show();
                                        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                KeyBoardUtils.closeKeybord(getActivity());
                                            }
                                        });
                                    }
                                };
                                menuListeners.add(listener2);
                            }
                            // Delete is always offered, last, and always goes through a
                            // confirmation dialog.
                            menuLabels.add("删除");
                            View.OnClickListener listener3 = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    menuPopupWindow.dismissPopupWindow();
                                    delDialog = new AlertDialog.Builder(mContext).setView(getTipViewdelGoods(dish, dishholder.getAdapterPosition(), dishholder))
                                            .create();
                                    delDialog.show();
                                    delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            KeyBoardUtils.closeKeybord(getActivity());
                                        }
                                    });
                                }
                            };
                            menuListeners.add(listener3);

                            // A new popup replaces the previous one in the field each time,
                            // anchored to the tapped icon.
                            menuPopupWindow = new HintPopupWindow((Activity) mContext, menuLabels, menuListeners);
                            menuPopupWindow.showPopupWindowLeft(view);
                        }
                    });

                } else if (!TextUtils.isEmpty(dish.getIs_violation()) && dish.getIs_violation().equals("2")) {//违规
                    dishholder.getView(R.id.state).setVisibility(View.VISIBLE);
                    dishholder.getView(R.id.view_layer).setVisibility(View.VISIBLE);
                    dishholder.setText(R.id.state, "违规");
                    dishholder.getView(R.id.right_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final ArrayList<String> menuLabels = new ArrayList<>();
                            ArrayList<View.OnClickListener> menuListeners = new ArrayList<>();
                            if (!TextUtils.isEmpty(dish.getType()) && dish.getType().equals("1")) {
                                menuLabels.add("修改");
                                View.OnClickListener listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        menuPopupWindow.dismissPopupWindow();
                                        getIdByPosition();
                                        Intent i = new Intent(getActivity(), ModifyGoodActivity.class);
                                        i.putExtra("pos", dishholder.getAdapterPosition());
                                        i.putExtra("info", dish);
                                        i.putExtra("itemid", dish.getGcid());
                                        startActivityForResult(i, 200);
                                    }
                                };
                                menuListeners.add(listener);
                            }
                            menuLabels.add("删除");
                            View.OnClickListener listener3 = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    menuPopupWindow.dismissPopupWindow();
                                    delDialog = new AlertDialog.Builder(mContext).setView(getTipViewdelGoods(dish, dishholder.getAdapterPosition(), dishholder))
                                            .create();
                                    delDialog.show();
                                    delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            KeyBoardUtils.closeKeybord(getActivity());
                                        }
                                    });
                                }
                            };
                            menuListeners.add(listener3);

                            menuPopupWindow = new HintPopupWindow((Activity) mContext, menuLabels, menuListeners);
                            menuPopupWindow.showPopupWindowLeft(view);
                        }
                    });

                }

                //销售价格
                dishholder.setText(R.id.right_dish_account, "￥" + dish.getPrice());
                //              推荐标识
                if (!TextUtils.isEmpty(dish.getIs_com()) && dish.getIs_com().equals("0")) {
                    dishholder.getView(R.id.jian).setVisibility(View.GONE);
                } else {
                    dishholder.getView(R.id.jian).setVisibility(View.VISIBLE);
                }

                // The zero count is written first, so a recycled row never keeps the previous
                // item's sales when sale_num is empty.
                dishholder.setText(R.id.num, "月售0份");
                if (!TextUtils.isEmpty(dish.getSale_num())) {
                    dishholder.setText(R.id.num, String.format("月售%s份", dish.getSale_num()));
                }
            }

            @Override
            public void onItemClick(int pos, Object data) {
            }
        };
        mRecyclerContent.setAdapter(pullToRefreshAdapter);

        // Image requests are paused while the list moves and resumed once it settles, so decoding
        // does not compete with scrolling.
        mRecyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.with(getActivity()).resumeTag(tag);
                } else {
                    Picasso.with(getActivity()).pauseTag(tag);
                }
            }
        });
    }

    /**
     * Uses the application context, so loads do not hold the activity. Images are cut to 150 by
     * 150 with the goods icon as both placeholder and error image, and carry the shared tag so
     * scrolling can pause them.
     */
    private void loadImageForView(ImageView image, String goods_photo) {
        Picasso.with(RWMApplication.getInstance().getApplicationContext()).load(goods_photo).placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good).noFade().resize(150, 150).tag(tag).centerCrop().into(image);
    }

    /**
     * Builds and shows the price dialog for one item. The field starts with the current price
     * fully selected, so typing replaces it. + and - step the value by 0.1, and 确定 validates the
     * value before sending it. The dialog is stored in modifyPriceDialog so its own buttons can
     * close it.
     */
    private View getModifyView(final GFGoodsData.DataBean.AllBean dish, final int position, CommentViewHolder dishholder) {
        String goodsName = dish.getGoods_name();
        String price = dish.getPrice() == null ? "" : dish.getPrice();//此应该拿最新的
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);
        modifyPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();
        TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.title);
        EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
        // A null price starts the field empty.
        dialog_et_money.setText(price);
        dialog_et_money.setSelection(0, dialog_et_money.length());
        dialog_tv_keyword.setText(goodsName);

        View del = view.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_et_money.setText("");
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPriceDialog.dismiss();
            }
        });
        // The clear button is hidden whenever the field becomes empty and shown again once it has
        // text.
        dialog_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() == 0) {
                    del.setVisibility(View.GONE);
                } else {
                    del.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field keeps the dialog open with a toast.
                final String money = dialog_et_money.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入价格!");
                    return;
                }
                String tempMoney = money;
                // A value ending in a dot has its dot removed, so "12." is sent as "12".
                if (money.endsWith(".")) {
                    tempMoney = money.replace(".", "");
                }
                try {
                    // Zero or negative values are refused with a toast. Text that does not parse
                    // is logged and the dialog stays open without a message.
                    if (Double.parseDouble(tempMoney) <= 0) {
                        showToast("价格需大于0!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                modifyPriceDialog.dismiss();
                // The row shows the new price at once, before the server answers. The item's own
                // price is updated only when the server returns code "100"; once the request ends
                // the row shows the item's price again, so an unsaved price goes back.
                modifyGood(dish.getGid(), tempMoney, dish);

                // The row is the holder captured when the dialog was opened.
                dishholder.setText(R.id.right_dish_account, "￥" + tempMoney);
            }
        });
        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e("kdev", "onClick");
                if (TextUtils.isEmpty(dialog_et_money.getText().toString())) {

                } else {
                    // BigDecimal arithmetic keeps the step exact, e.g. 0.2 + 0.1 gives 0.3 rather
                    // than 0.30000000000000004. An empty field, or one that is no number such as
                    // a lone dot, is left unchanged.
                    double newPrice;
                    try {
                        newPrice = GoodsFragment.addDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);//实现加减法：
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The double's own string form is written back, so 9.9 plus 0.1 shows as
                    // "10.0".
                    dialog_et_money.setText(newPrice + "");
                    dialog_et_money.setSelection(dialog_et_money.length());
                }
            }
        });
        // Steps down by 0.1 with the same exact arithmetic, but never below 0.1. For example, 0.15
        // becomes 0.05 and is raised to 0.1, and 0.1 stays 0.1. An empty or unparsable field is
        // left unchanged.
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KLog.e("kdev", "onClick");
                if (TextUtils.isEmpty(dialog_et_money.getText().toString())) {

                } else {
                    double currentPrice;
                    try {
                        currentPrice = Double.valueOf(dialog_et_money.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    double newPrice = GoodsFragment.subDouble(currentPrice, 0.1);
                    if (newPrice < 0.1) {
                        newPrice = 0.1;
                    }
                    dialog_et_money.setText(newPrice + "");
                    dialog_et_money.setSelection(dialog_et_money.length());
                }
            }
        });

        //允许dialog中的输入框弹出软键盘
        modifyPriceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //dialog出来直接显示键盘
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();
        // Posted before show() runs on this thread, so the keyboard is requested 100 ms after the
        // dialog has been shown and the field holds focus.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) dialog_et_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et_money, 0);
            }
        }, 100);
        modifyPriceDialog.show();
        // Closing the dialog by any path also closes the keyboard.
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }

    /**
     * 两个Double数相加
     *
     * @param v1
     * @param v2
     * @return Double
     */
    public static double addDouble(double v1, double v2) {
        // Going through Double.toString gives each BigDecimal the short decimal form, so 0.1
        // counts as exactly 0.1 rather than the long binary value the double really holds.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 两个Double数相减
     *
     * @param v1
     * @param v2
     * @return Double
     */
    public static double subDouble(double v1, double v2) {
        // Same conversion as addDouble. For example, 0.3 - 0.1 gives 0.2 here, while plain double
        // subtraction gives 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 获取当前选中类目的id
     */
    public String getIdByPosition() {
        // Throws if no fetch has succeeded or SELECTPOSITION is out of range; onActivityResult
        // catches that and refetches.
        return gfGoodsData.getData().get(SELECTPOSITION).getGcid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with data is handled, and the request code is not checked. The
        // returned "itemid" is compared with the selected category's id. If it matches, the edited
        // item replaces the row at "pos". Otherwise the item has moved to another category: it is
        // removed here and everything is refetched from the first category.
        if (data != null && resultCode == 100) {
            try {
                String itemid = data.getStringExtra("itemid");
                int pos = data.getIntExtra("pos", -1);
                GFGoodsData.DataBean.AllBean dish = (GFGoodsData.DataBean.AllBean) data.getSerializableExtra("dish");
                if (getIdByPosition().equals(itemid)) {
                    mListContentData.set(pos, dish);
                    pullToRefreshAdapter.notifyDataSetChanged();
                } else {
                    SELECTPOSITION = 0;
                    mListContentData.remove(pos);
                    getGoodsRequest();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a missing "pos" that defaults to -1 and makes set or remove
                // throw, falls back to a full refetch from the first category.
                SELECTPOSITION = 0;
                getGoodsRequest();
            }
        }
    }

    /**
     * price is sent as sale_pric. The toast shows the server message whatever the code, and
     * showToast closes the progress dialog; a null response or an error closes it here.
     */
    public void modifyGood(final String id, final String price, final GFGoodsData.DataBean.AllBean dish) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("sale_pric", price);
        params.put("gid", id);
        params.put("uid", getUid());
        post(HttpService.editGoodsPrice, params, StatusData.class, false, new INetCallBack<StatusData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusData data) {
                if (data != null) {
                    // The code is compared as a string here, and only code "100" stores the new
                    // price on the item.
                    if (data.getCode().equals("100")) {
                        dish.setPrice(price);
                    }
                    showToast(data.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object data) {
                // Redrawing every row here puts each row's price back to its item's value, whether
                // or not the request succeeded.
                pullToRefreshAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Deletes one item on the server; pos is the row's adapter position when 删除 was confirmed.
     */
    public void delGood(final GFGoodsData.DataBean.AllBean dish, final int pos) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", dish.getGid());
        params.put("bid", getUid());
        post(HttpService.delGood, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {
                    // The item is removed from mListContentData, which is also the category's list
                    // inside gfGoodsData. If the category becomes empty, its menu entry is removed
                    // and the selection goes back to index 0. For example, deleting the only item
                    // of the third category removes that category from the menu.
                    if (data.getCode() == 100) {
                        mListContentData.remove(pos);
                        pullToRefreshAdapter.notifyDataSetChanged();
                        if (mListContentData.size() == 0) {
                            mRecyclerViewMenuCommonadapter.mListMenuData.remove(SELECTPOSITION);
                            SELECTPOSITION = 0;
                            mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                        }
                    }
                    showToast(data.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Sends type "1" to mark the item out of stock and "2" to restock it. Only code 100 changes
     * the item's is_stock and the row's overlay, on the holder directly without notifying the
     * adapter. Every non-null reply shows the server's message.
     */
    public void stockGoods(final String type, final GFGoodsData.DataBean.AllBean dish, final int pos, final CommentViewHolder dishholder) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", dish.getGid());
        params.put("id", getUid());
        params.put("type", type);//1表示缺货 2表示补货
        post(HttpService.stock, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {
                    if (data.getCode() == 100) {
                        // is_stock "2" is the out-of-stock value that convert and the row menu
                        // test for.
                        if (type.equals("1")) {
                            dish.setIs_stock("2");
                            dishholder.setText(R.id.state, "缺货");
                            dishholder.getView(R.id.state).setVisibility(View.VISIBLE);
                            dishholder.getView(R.id.view_layer).setVisibility(View.VISIBLE);
                        } else {
                            dish.setIs_stock("1");
                            dishholder.getView(R.id.state).setVisibility(View.GONE);
                            dishholder.getView(R.id.view_layer).setVisibility(View.GONE);
                        }
                    }
                    showToast(data.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Changes the item's recommend state on the server, sending only the item id and user id.
     */
    public void updateRecom(final String type, final GFGoodsData.DataBean.AllBean dish, final int pos, final CommentViewHolder dishholder) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", dish.getGid());
        params.put("bid", getUid());
        post(HttpService.updateRecom, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {
                    if (data.getCode() == 100) {
                        // On success the whole list is fetched again instead of patching the item,
                        // so the 荐 mark and the menu labels come from the server's data; the
                        // selected category is kept.
                        getGoodsRequest();
                    }
                    showToast(data.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }


    /**
     * Builds the confirmation content for marking an item out of stock. The left button closes
     * tipDialog, and the right one closes it and calls stockGoods with type "1" at the row's
     * current adapter position.
     */
    private View getTipViewstockGoods(final GFGoodsData.DataBean.AllBean dish, final int pos, final CommentViewHolder dishholder) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_control_del, null);
        TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        dialog_tv_keyword.setText("点击缺货，商品暂时不可购买\n补货后点击“已补货”即可恢复购买");
        View dialog_tv_left = view.findViewById(R.id.dialog_tv_left);
        dialog_tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        TextView dialog_tv_right = (TextView) view.findViewById(R.id.dialog_tv_right);
        dialog_tv_right.setText("缺货");
        dialog_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                stockGoods("1", dish, dishholder.getAdapterPosition(), dishholder);
            }
        });
        return view;
    }

    /**
     * Builds the delete confirmation content. The right button reads the row's adapter position at
     * click time, so it matches where the row sits when the user confirms. It sends the delete
     * before closing delDialog.
     */
    private View getTipViewdelGoods(final GFGoodsData.DataBean.AllBean dish, final int pos, final CommentViewHolder dishholder) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_control_del, null);
        TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        dialog_tv_keyword.setText("是否删除该商品？");
        View dialog_tv_left = view.findViewById(R.id.dialog_tv_left);
        dialog_tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delDialog.dismiss();
            }
        });
        TextView dialog_tv_right = (TextView) view.findViewById(R.id.dialog_tv_right);
        dialog_tv_right.setText("删除");
        dialog_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delGood(dish, dishholder.getAdapterPosition());
                delDialog.dismiss();
            }
        });
        return view;
    }
}
