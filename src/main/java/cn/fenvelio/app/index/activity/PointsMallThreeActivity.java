/*
 * Shows the points-mall proportion screen, where a bubble seek bar fills a proportion text field
 * and a button opens another instance of this same activity. onCreate sets the layout, binds the
 * annotated fields with ButterKnife, and only then runs setView, because setView uses those bound
 * fields. tv_right and iv_right are not bound, so they are looked up by id instead.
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
 * 积分商城
 */
public class PointsMallThreeActivity extends AppCompatActivity {

    @BindView(R.id.ttl_title)
    TitleToolbar ttlTitle;
    @BindView(R.id.demo_1_seek_bar)
    BubbleSeekBar demo1SeekBar;
    @BindView(R.id.et_input_proportion)
    EditText etInputProportion;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    private TextView tvRight;
    private ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall_three);
        ButterKnife.bind(this);

        setView();
    }

    /**
     * Hides the toolbar's right text, shows the marketing icon and sets the title before wiring
     * the seek bar.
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

            // The other two callbacks are empty, so the field changes only when this final
            // callback fires; releasing at progress 35 sets the text to "35".
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                etInputProportion.setText(progress + "");
            }
        });
    }

    /**
     * Starts PointsMallThreeActivity itself, so each tap stacks another copy of this screen on
     * top, and no data is passed in the Intent.
     */
    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        Intent intent = new Intent(this,PointsMallThreeActivity.class);
        startActivity(intent);
    }
}
