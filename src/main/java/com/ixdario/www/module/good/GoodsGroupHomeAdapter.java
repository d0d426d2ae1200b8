/*
 * Shows one row per category entry with its name, an edit view and a delete view. Delete passes
 * the row's position and entry to the host activity's delGoods. Edit opens a rename dialog with
 * the current name filled in and fully selected. On confirm the dialog rejects empty input, writes
 * the new name into the entry and calls the activity's etGroup with that name and the entry's id.
 * The soft keyboard is raised shortly after the dialog opens and closed whenever the dialog is
 * dismissed.
 */
package com.ixdario.www.module.good;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.ixdario.www.R;
import com.ixdario.www.data.CateData;
import com.ixdario.www.function.helper.ItemTouchHelperViewHolder;

import java.util.ArrayList;

public class GoodsGroupHomeAdapter extends RecyclerView.Adapter<GoodsGroupHomeAdapter.ViewHolder> {
   private GoodsGroupHomeActivity mContext;
   private LayoutInflater mLayoutInflater;
   /**
    * The constructor stores the list it is given rather than a copy, so the caller and this
    * adapter work on the same list object.
    */
   public ArrayList<CateData.DataBean> mListMenuData;

    public GoodsGroupHomeAdapter(GoodsGroupHomeActivity context, ArrayList<CateData.DataBean> datas) {
        mListMenuData =datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_goodsgroup_home, parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listeners below capture the position from bind time and read the list at that index
        // only when clicked, so they act on whatever entry sits there at click time.
        holder.mTextView.setText(mListMenuData.get(position).getName());
        holder.et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRenameView(mListMenuData.get(position));
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter does not remove the entry itself; any change to the list and the
                // rows is left to delGoods.
                mContext.delGoods(position,mListMenuData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListMenuData.size();
    }

    /**
     * Both drag hooks are empty, so picking up or dropping a row changes nothing in its
     * appearance.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
       TextView mTextView;
        View et;
        View del;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.item_menu_text);
            et = itemView.findViewById(R.id.et);
            del = itemView.findViewById(R.id.del);
        }

        @Override
        public void onItemSelected(Context mContext) {
        }

        @Override
        public void onItemClear(Context mContext) {
        }
    }


    /**
     * Holds only the most recent dialog; each getRenameView call replaces it.
     */
    AlertDialog renameDialog;
    /**
     * Builds, wires and shows a new rename dialog each call and keeps it in renameDialog; the
     * returned content view is ignored by the caller above.
     */
    private View getRenameView(final CateData.DataBean dataBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_g, null);
        renameDialog = new AlertDialog.Builder(mContext).setView(view).create();
        TextView dialog_tv_keyword = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        dialog_tv_keyword.setText("编辑名称");
        final EditText dialog_et = (EditText) view.findViewById(R.id.dialog_et);
        dialog_et.setText(dataBean.getName());
        // Selecting the whole text means the first key typed replaces the old name.
        dialog_et.setSelection(0, dialog_et.length());
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = dialog_et.getText().toString();
                // On empty input a toast is shown, the dialog stays open and the entry is left
                // unchanged.
                if (TextUtils.isEmpty(name)) {
                    mContext.showToast("请输入内容!");
                } else {
                    // The entry is renamed locally before etGroup runs and regardless of its
                    // outcome; nothing here asks the list to redraw the row.
                    dataBean.setName(name);
                    mContext.etGroup(name,dataBean.getId());
                    renameDialog.dismiss();
                }
            }
        });
        // Clearing this window flag lets the dialog's EditText bring up the soft keyboard.
        renameDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et.setFocusableInTouchMode(true);
        dialog_et.requestFocus();
        //显示软键盘
        new Handler().postDelayed(new Runnable() {
            // Runs about 100 ms after being posted, by which time show() below has put the dialog
            // window on screen with the field focused.
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) dialog_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et, 0);
            }
        }, 100);
        renameDialog.show();
        // Registered once the dialog is showing, so the keyboard is closed on cancel, on a
        // successful save and on any other dismissal.
        renameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord(mContext);
            }
        });
        return view;
    }
}
