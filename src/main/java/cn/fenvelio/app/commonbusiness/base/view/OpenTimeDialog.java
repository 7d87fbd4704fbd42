/*
 * A dialog with four wheels (start hour, start minute, end hour, end minute) for choosing an
 * opening-hours range. onCreate inflates the layout, fills the wheels with two-digit values and
 * wires the listeners. Each wheel's select callback stores its value in a field. On confirm, any
 * wheel that was never moved falls back to the defaults parsed by setDefaultSettingTime, and the
 * listener receives one string such as "08:30 - 22:00". setDefaultSettingTime reaches into the
 * wheels, so it only works after onCreate has run, that is after show().
 */
package cn.fenvelio.app.commonbusiness.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.fenvelio.app.commonbusiness.R;

import java.util.ArrayList;
import java.util.List;

public class OpenTimeDialog extends Dialog implements
        android.view.View.OnClickListener {

    private PickerView mPvStartHour;
    private PickerView mPvEndHour;
    private PickerView mPvStartMinute;
    private PickerView mPvEndMinute;

    private Button btCancel;
    private Button btConfirm;

    /**
     * Values picked by the user. Each stays null until its wheel's select listener fires, and
     * confirm then uses the matching default instead.
     */
    private String startHour;
    private String startMinute;
    private String endHour;
    private String endMinute;

    private OpenTimeSettingListener openTimeSettingListener;

    //默认选择的时间
    private String defaultStartHour;
    /**
     * Set only by setDefaultSettingTime. If a part has neither a default nor a pick, string
     * concatenation puts the text "null" in that slot of the confirmed string.
     */
    private String defaultStartMinute;
    private String defaultEndHour;
    private String defaultEndMinute;


    public OpenTimeDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_time);

        mPvStartHour = (PickerView) findViewById(R.id.pv_start_hour);
        mPvStartMinute = (PickerView) findViewById(R.id.pv_start_minute);
        mPvEndHour = (PickerView) findViewById(R.id.pv_end_hour);
        mPvEndMinute = (PickerView) findViewById(R.id.pv_end_minute);

        btCancel = (Button) findViewById(R.id.bt_cancel);
        btConfirm = (Button) findViewById(R.id.bt_confirm);

        setData();
        addListener();
    }

    private void addListener() {
        btCancel.setOnClickListener(this);
        btConfirm.setOnClickListener(this);

        mPvStartHour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                startHour = text;
            }
        });
        mPvStartMinute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                startMinute = text;
            }
        });

        mPvEndHour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                endHour = text;
            }
        });
        mPvEndMinute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                endMinute = text;
            }
        });
    }

    /**
     * Minutes run 00–59 and hours 00–23. Values below 10 get a leading zero, so 7 becomes "07",
     * keeping the two-character form that setDefaultSettingTime slices by fixed offsets. Start and
     * end wheels get separate list objects.
     */
    private void setData() {
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list1.add("0" + i);
                list2.add("0" + i);
            } else {
                list1.add("" + i);
                list2.add("" + i);
            }
        }
        mPvStartMinute.setData(list1);
        mPvEndMinute.setData(list2);

        // New lists are built here rather than clearing the minute lists already handed to the
        // minute wheels.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                list1.add("0" + i);
                list2.add("0" + i);
            } else {
                list1.add("" + i);
                list2.add("" + i);
            }
        }
        mPvStartHour.setData(list1);
        mPvEndHour.setData(list2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_cancel) {
            dismiss();
        } else if (v.getId() == R.id.bt_confirm) {
            // Without a listener, confirm neither reports nor dismisses, while cancel always
            // dismisses.
            if (openTimeSettingListener != null) {
                String sHour = startHour == null ? defaultStartHour : startHour;
                String sMinute = startMinute == null ? defaultStartMinute : startMinute;
                String eHour = endHour == null ? defaultEndHour : endHour;
                String eMinute = endMinute == null ? defaultEndMinute : endMinute;

                // For example, start 08:30 and end 22:00 give "08:30 - 22:00", the same layout
                // that setDefaultSettingTime parses.
                openTimeSettingListener.setOpenTime(sHour + ":" + sMinute + " - " + eHour + ":" + eMinute);
                dismiss();
            }
        }
    }


    public void setOpenTimeSettingListener(OpenTimeSettingListener openTimeSettingListener) {
        this.openTimeSettingListener = openTimeSettingListener;
    }

    public interface OpenTimeSettingListener {
        void setOpenTime(String time);
    }

    /**
     * 设置默认的时间
     *
     * @param defaultTime 营业时间的文字  格式为 00:18 - 22:00
     */

    public void setDefaultSettingTime(String defaultTime) {
        // Fixed offsets for "HH:mm - HH:mm". With "08:30 - 22:00", characters 0–2 give "08", 3–5
        // give "30", 8–10 give "22" and 11–13 give "00". Text shorter than 13 characters is
        // ignored and earlier defaults are kept.
        if (defaultTime.length() < 13) return;
        defaultStartHour = defaultTime.substring(0, 2);
        defaultStartMinute = defaultTime.substring(3, 5);
        defaultEndHour = defaultTime.substring(8, 10);
        defaultEndMinute = defaultTime.substring(11, 13);

        // The wheels are only assigned in onCreate, so calling this before the dialog is shown
        // dereferences null.
        mPvStartHour.setSelected(defaultStartHour);
        mPvEndHour.setSelected(defaultEndHour);
        mPvStartMinute.setSelected(defaultStartMinute);
        mPvEndMinute.setSelected(defaultEndMinute);

    }
}
