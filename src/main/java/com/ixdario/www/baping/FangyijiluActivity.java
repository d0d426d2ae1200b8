/*
 * Lets the user record vaccination and deworming dates in memory, grouped under four fixed
 * categories. The list is the same ArrayList object held in RWMApplication.fangyiData, so entries
 * added or removed here remain across visits until the process ends; nothing is sent to a server.
 * Each category row shows its name, an add button that opens a date picker, and a nested list of
 * dates, and tapping a date removes it. Every change edits the shared list directly and then
 * notifies the outer adapter to redraw.
 */
package com.ixdario.www.baping;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.view.MyListView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.data.FangyiData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FangyijiluActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private View notDataView;
    private BaseQuickAdapter pullToRefreshAdapter;

    ArrayList<FangyiData> fangyiData = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.myteamlist;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        // Takes the application's list by reference, so edits below change
        // RWMApplication.fangyiData itself.
        fangyiData=RWMApplication.getInstance().fangyiData;
        initAdapter();
        setTitle("防疫记录");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    private void initAdapter() {
        // Starts empty; setNewData later supplies the shared list.
        pullToRefreshAdapter = new BaseQuickAdapter<FangyiData, BaseViewHolder>(R.layout.item_fangyi_list, new ArrayList()) {
            @Override
            protected void convert(final BaseViewHolder holder, final FangyiData item) {
                TextView name = (TextView)holder.getView(R.id.name);
                TextView add = (TextView)holder.getView(R.id.add);
                MyListView listview = (MyListView)holder.getView(R.id.listview);

                    name.setText(item.getDesc());
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The category code is used as an index into fangyiData, which holds
                            // only because codes 0 to 3 are added at matching positions.
                            showTimePick(item.getCode());

                        }
                    });
                    // A new nested adapter is built on every bind, each row showing one date
                    // string from reg_time.
                    listview.setAdapter(new CommonAdapter<FangyiData.DataBean>(FangyijiluActivity.this,item.getData(),R.layout.item_txt2_list) {
                        @Override
                        public void convert(ViewHolder helper, FangyiData.DataBean item) {
                            TextView name = (TextView)helper.getView(R.id.name);
                            name.setText(item.getReg_time());
                        }
                    });
                    listview.setVisibility(View.VISIBLE);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                            // Removes by category code and tapped position; for example, the
                            // second date under code 2 removes index 1 of
                            // fangyiData.get(2).getData(), then the outer redraw rebuilds the
                            // nested list.
                            fangyiData.get(item.getCode()).getData().remove(position);
                            pullToRefreshAdapter.notifyDataSetChanged();
                        }
                    });

            }
        };
        // Load-more is off because the whole list is local.
        pullToRefreshAdapter.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);


            // Categories are seeded only on the first visit, so dates added earlier are kept; each
            // code equals its list position.
            if(fangyiData.size()==0){

                fangyiData.add(new FangyiData(0,"狂犬病疫苗",new ArrayList<>()));
                fangyiData.add(new FangyiData(1,"传染病疫苗",new ArrayList<>()));
                fangyiData.add(new FangyiData(2,"体内驱虫",new ArrayList<>()));
                fangyiData.add(new FangyiData(3,"体外驱虫",new ArrayList<>()));
            }

            // Hands the shared list itself to the adapter, so edits to fangyiData show after
            // notifyDataSetChanged.
            pullToRefreshAdapter.setNewData(fangyiData);


    }


    /**
     * The code picks which category receives the chosen date.
     */
    private void showTimePick(int code) {//时间选择器
        TimePickerView tpw = new TimePickerView(FangyijiluActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
        tpw.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The date is formatted as yyyy-MM-dd, for example 5 March 2020 becomes
                // "2020-03-05", and is appended to the end of that category.
                fangyiData.get(code).getData().add(new FangyiData.DataBean(new SimpleDateFormat("yyyy-MM-dd").format(date)));
                pullToRefreshAdapter.notifyDataSetChanged();

            }
        });
         // Limits the years the picker offers: 1980 to this year.
         tpw.setRange(1980,Calendar.getInstance().get(Calendar.YEAR));
        tpw.setTime(new Date());//默认当前时间


        tpw.show(mRecyclerView);
    }
    /**
     * Left empty because load-more is disabled in initAdapter.
     */
    @Override
    public void onLoadMoreRequested() {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();  //必须调用该方法，防止内存泄漏
    }
}
