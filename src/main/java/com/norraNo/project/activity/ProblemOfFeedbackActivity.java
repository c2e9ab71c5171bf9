/*
 * Collects a feedback message and a phone-or-email contact and posts them as a UTF-8 form. A click
 * on the submit button trims both inputs into content and phoneOrEmails and shows a toast if
 * either is empty. Otherwise it disables the button and calls submit, which builds the form from
 * those two fields. The button is enabled again when a response or an error arrives. A response
 * with errno 0 shows a thank-you toast and closes the screen.
 */
package com.norraNo.project.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.norraNo.project.R;
import com.norraNo.project.base.BaseActivity;
import com.norraNo.project.bean.BaseBean;
import com.norraNo.project.netutils.MySubscriber;
import com.norraNo.project.netutils.RetrofitUtils;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 问题反馈（提交）
 */

public class ProblemOfFeedbackActivity extends BaseActivity {


    @BindView(R.id.et_activity_feedback_content)
    EditText etContent;
    @BindView(R.id.et_activity_problem_phone_email)
    EditText etPhoneOrEmails;
    @BindView(R.id.btn_activity_feedback_submit)
    Button btnSubmit;
    /**
     * Filled from the trimmed inputs on each click; submit reads them when it builds the form.
     */
    private String content = "";
    private String phoneOrEmails = "";

    @Override
    public int initLayout() {
        return R.layout.activity_problem_feedback;
    }


    @Override
    protected void initView() {

        setTitle("问题反馈");

        initBack();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Because the input is trimmed, text that is only whitespace counts as empty and
                 // is rejected below.
                 content = etContent.getText().toString().trim();
                 phoneOrEmails = etPhoneOrEmails.getText().toString().trim();
                if ("".equals(content)){
                    AndroidUtils.Toast(ProblemOfFeedbackActivity.this,"请输入问题反馈!");
                }else if ("".equals(phoneOrEmails)){
                    AndroidUtils.Toast(ProblemOfFeedbackActivity.this,"请输入联系方式!");
                }else {
                    // Disabled before the request so more taps cannot send a second request while
                    // one is in flight; both callbacks in submit turn it back on.
                    btnSubmit.setEnabled(false);
                    submit();
                }
            }
        });
    }

    /**
     * 提交反馈内容
     */
    private void submit() {
        DialogUtil.showProgressDialog(this);
        // The form keys are contact and content, and the values are encoded as UTF-8.
        RequestBody requestBody = new FormBody.Builder(Charset.forName("utf-8"))
                .add("contact", phoneOrEmails)
                .add("content", content).build();
        // The request runs on an IO thread and its result is delivered on the main thread, where
        // the button, dialog and toast can be touched.
        RetrofitUtils.getInstance(true).getApi().problemFeedback(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        btnSubmit.setEnabled(true);
                        DialogUtil.cancelProgressDialog();
                        // Only errno 0 thanks the user and finishes; any other code leaves the
                        // form on screen with the button enabled.
                        if (baseBean.getErrno()==0){
                            AndroidUtils.Toast(ProblemOfFeedbackActivity.this,"感谢您的反馈!");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Runs MySubscriber's own error handling first, then re-enables the button
                        // so the user can retry.
                        super.onError(t);
                        btnSubmit.setEnabled(true);
                    }
                });
    }
}
