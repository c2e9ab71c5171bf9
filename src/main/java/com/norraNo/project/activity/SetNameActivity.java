/*
 * Edits the remark for one user, identified by the "id" and "name" extras, with the field
 * prefilled with the current name. On confirm the text is trimmed and empty input is rejected with
 * a toast. Otherwise the id and text are posted as the fuId and remarks fields of a UTF-8 form. An
 * errno of 0 shows a success toast and closes the screen, and any other value shows the server
 * message.
 */
package com.norraNo.project.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class SetNameActivity extends BaseActivity {

    @BindView(R.id.et_activity_set_name)
    EditText etName;
    @BindView(R.id.tv_activity_set_name_sure)
    TextView tvSure;

    /**
     * name starts as the extra and is overwritten with the trimmed input on every confirm tap;
     * editName reads both name and id when it builds the form.
     */
    private String name="";
    private String id="";

    @Override
    public int initLayout() {
        return R.layout.activity_set_name;
    }

    @Override
    protected void initView() {
        setTitle("设置备注");
        initBack();

        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        etName.setText(name);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = etName.getText().toString().trim();
                // The check runs after trimming, so input of only spaces, such as "   ", becomes
                // "" and is rejected.
                if("".equals(name)){
                    AndroidUtils.Toast(SetNameActivity.this,"备注不能为空");
                }else{
                    editName();
                }
            }
        });
    }

    //设置备注
    private void editName(){
        try {
            // The form is encoded with an explicit UTF-8 charset.
            RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8"))
                    .add("fuId", id)
                    .add("remarks", name)
                    .build();
            RetrofitUtils.getInstance(true).
                    getApi()
                    .setRemarks(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<BaseBean<String>>() {
                        @Override
                        public void onNext(BaseBean<String> strBean) {
                            if(strBean.getErrno()==0){
                                AndroidUtils.Toast(SetNameActivity.this,"设置成功!");
                                // The screen closes only on success, so after an error the typed
                                // text stays and the user can try again.
                                finish();
                            }else{
                                AndroidUtils.Toast(SetNameActivity.this,strBean.getErrmsg());
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
