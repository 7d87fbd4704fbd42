/*
 * Shows the "open now" form for the points mall: a mall name, a proportion field fed by a bubble
 * seek bar, and a button that moves on to PointsMallThreeActivity. ButterKnife binds the fields in
 * onCreate before setView runs, because setView uses ttlTitle, demo1SeekBar and etInputProportion.
 * tvJfsc and etInputMallName are bound but never read in this class.
 */
package cn.fenvelio.app.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

import com.xw.repo.BubbleSeekBar;

/**
 * 立即开通
 */
public class PointsMallTwoActivity extends AppCompatActivity {

    @BindView(R.id.ttl_title)
    TitleToolbar ttlTitle;
    @BindView(R.id.tv_jfsc)
    TextView tvJfsc;
    @BindView(R.id.et_input_mall_name)
    EditText etInputMallName;
    @BindView(R.id.et_input_proportion)
    EditText etInputProportion;
    @BindView(R.id.demo_1_seek_bar)
    BubbleSeekBar demo1SeekBar;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    private TextView tvRight;
    private ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall_two);
        ButterKnife.bind(this);

        setView();
    }

    /**
     * tv_right and iv_right are not bound fields, so they are found by id; the toolbar's right
     * text is swapped for the marketing icon.
     */
    private void setView() {
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageDrawable(getResources().getDrawable(R.mipmap.icon_markting_right));
        ttlTitle.setTitle("积分商城");
        demo1SeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            // The intermediate callbacks are empty, so only this final value reaches the
            // proportion field, as a decimal string; progress 60 becomes "60".
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                etInputProportion.setText(progress + "");
            }
        });
    }

    /**
     * Moves to the third step of the flow; nothing typed into this form is put into the Intent.
     */
    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        Intent intent = new Intent(this,PointsMallThreeActivity.class);
        startActivity(intent);
    }
}
