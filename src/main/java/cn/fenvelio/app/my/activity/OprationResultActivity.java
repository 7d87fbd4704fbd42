/*
 * Shows a static result screen from its layout and loads no data; initView and setData do nothing,
 * so addListener only wires the toolbar.
 */
package cn.fenvelio.app.my.activity;

import android.view.View;

import cn.fenvelio.app.R;
import cn.fenvelio.app.commonbusiness.base.activity.BaseActivity;
import cn.fenvelio.app.commonbusiness.base.view.TitleToolbar;

public class OprationResultActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_operation_result;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {
        // The toolbar's right-side click closes the screen with finish().
        TitleToolbar mTitle = findViewById(R.id.title_tool_bar);
        mTitle.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
