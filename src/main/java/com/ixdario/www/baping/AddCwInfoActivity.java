/*
 * Flow of the screen: initViews reads the "data" extra and prefills name and birthday. initData
 * loads the pet kinds into the spinner and selects the edited pet's kind. A picked image goes
 * through onActivityResult, then toFile, then upload; on code 100, upload replaces photos with one
 * ImageInfo holding the local path and the server's answer. save checks the name, then sends every
 * field, including the photo's uppath, to AddOrEditPet. onDestroy cancels requests tagged with
 * this activity.
 */
package com.ixdario.www.baping;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.baping.adapter.ImageInfo;
import com.ixdario.www.baping.adapter.MainAdapter;
import com.ixdario.www.data.CwListData;
import com.ixdario.www.data.FileUpImgData;
import com.ixdario.www.data.PetClassData;
import com.ixdario.www.net.HttpService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Adds a pet, or edits the one in extra "data" (CwListData.DataBean): name, birthday, kind
 * (GetPetClassInfo) and one photo, picked in the MainAdapter grid and uploaded at once with FileUpImg;
 * saved with AddOrEditPet. 防疫记录 opens FangyijiluActivity.
 */
public class AddCwInfoActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the image pick.
     */
    private static final int PICK_IMAGE = 301;

    private EditText name;
    private TextView birthday;
    private Spinner kind;
    private MainAdapter photoAdapter;
    /**
     * Passed to MainAdapter, which is notified after each change. It holds at most one photo,
     * because upload clears it before adding.
     */
    private final List<ImageInfo> photos = new ArrayList<>();
    /**
     * Backs kindAdapter and is refilled by initData.
     */
    private final List<PetClassData.DataBean> kinds = new ArrayList<>();
    private ArrayAdapter<PetClassData.DataBean> kindAdapter;
    /** The pet being edited; null when adding. */
    private CwListData.DataBean pet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_cw_info;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        pet = (CwListData.DataBean) getIntent().getSerializableExtra("data");
        setTitle(pet == null ? "添加宠物" : "编辑宠物");
        name = (EditText) findViewById(R.id.name);
        birthday = (TextView) findViewById(R.id.birthday);
        kind = (Spinner) findViewById(R.id.kind);
        kindAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, kinds);
        kind.setAdapter(kindAdapter);
        photoAdapter = new MainAdapter(this, photos);
        photoAdapter.setMax(1);
        GridView grid = (GridView) findViewById(R.id.photos);
        grid.setAdapter(photoAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // only the add slot, shown while no photo is chosen, picks one
                if (position == photos.size() && photos.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    startActivityForResult(intent, PICK_IMAGE);
                }
            }
        });
        if (pet != null) {
            // Only name and birthday are prefilled here. The kind is selected once the kinds have
            // loaded, and the old photo survives through p_head in save.
            name.setText(pet.getP_name());
            birthday.setText(pet.getP_birthday());
        }
    }

    @Override
    protected void initListener() {
        pickDateOnClick(birthday, 1980);
        findViewById(R.id.fangyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(FangyijiluActivity.class);
            }
        });
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        post(HttpService.GetPetClassInfo, map, PetClassData.class, false, new INetCallBack<PetClassData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PetClassData bean) {
                // Only code 100 with data counts as success; otherwise the spinner stays as it
                // was.
                if (bean == null || bean.getCode() != 100 || bean.getData() == null) {
                    return;
                }
                kinds.clear();
                kinds.addAll(bean.getData());
                kindAdapter.notifyDataSetChanged();
                // Without a pet the loop never runs. With one, it selects the kind whose id equals
                // p_class, and the last match wins.
                for (int i = 0; pet != null && i < kinds.size(); i++) {
                    if (kinds.get(i).getId().equals(pet.getP_class())) {
                        kind.setSelection(i);
                    }
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or an intent without a Uri, is ignored.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                // If the image cannot be read, 图片读取失败 is shown and nothing is uploaded.
                upload(toFile(data.getData()));
            } catch (IOException e) {
                showToast("图片读取失败");
            }
        }
    }

    /** The picked image as a file: a file Uri as it is, other Uris copied into the cache. */
    private File toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Each copy gets a new name in the cache directory, built from the current time.
        File file = new File(getCacheDir(), "pet_" + System.currentTimeMillis() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns no more bytes.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            // Both streams are closed even when the copy fails, and the IOException still reaches
            // onActivityResult.
            in.close();
            out.close();
        }
        return file;
    }

    private void upload(final File file) {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("utype", "user");
        // tag(this) ties the request to this activity, so cancelTag in onDestroy can cancel it.
        OkGo.post(HttpService.FileUpImg).params(map).params("file", file).tag(this)
                .execute(new AbsCallback<FileUpImgData>() {
                    @Override
                    public FileUpImgData convertSuccess(Response response) throws Exception {
                        // Parses the response body as JSON into FileUpImgData with Gson.
                        return new Gson().fromJson(response.body().string(), FileUpImgData.class);
                    }

                    @Override
                    public void onSuccess(FileUpImgData bean, Call call, Response response) {
                        // The progress dialog is dismissed before anything else, here and in
                        // onError.
                        dismissDialog();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == 100) {
                            photos.clear();
                            // The new photo replaces any earlier one. It keeps the local path and
                            // bean.getData(); save later reads uppath from it.
                            photos.add(new ImageInfo(file.getAbsolutePath(), bean.getData()));
                            photoAdapter.notifyDataSetChanged();
                        } else {
                            // Any code other than 100 shows the server's info text.
                            showToast(bean.getInfo());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dismissDialog();
                        showToast("图片上传失败");
                    }
                });
    }

    private void save() {
        String petName = name.getText().toString().trim();
        if (TextUtils.isEmpty(petName)) {
            showToast("请输入宠物名字!");
            return;
        }
        PetClassData.DataBean petClass = (PetClassData.DataBean) kind.getSelectedItem();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        // Empty when adding, the pet's id when editing.
        map.put("id", pet == null ? "" : pet.getId());
        map.put("p_name", petName);
        map.put("p_birthday", birthday.getText().toString());
        // Empty when the spinner has no selection, for example before the kinds have loaded.
        map.put("p_class", petClass == null ? "" : petClass.getId());
        // An uploaded photo comes first, else the edited pet's existing head, else an empty
        // string. For example, editing without a new photo resends p_head unchanged.
        map.put("p_head", !photos.isEmpty() ? photos.get(0).uppath : pet == null ? "" : pet.getP_head());
        submit(HttpService.AddOrEditPet, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, such as an upload still running.
        OkGo.getInstance().cancelTag(this);
        // Releases the ImmersionBar set up in initViews.
        ImmersionBar.with(this).destroy();
    }
}
