/*
 * Shows a DMR report for two picked dates. onCreateView inflates layout(), wires the two date
 * fields, the View button and the back icon, and sets both date labels. Pressing View fills the
 * placeholders in the report URL with the stored mobile and PIN, the two label texts and the
 * device key, then passes it to load from DMRListFragment. Subclasses supply url(), title() and
 * the row parsing, and may replace layout(). Both date pickers share one Calendar, so each picker
 * opens at whichever date was set last.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtilsCommon;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A DMR wallet report between two picked dates (fragment_reportdmr with the report's title): View
 * loads the report's URL with the user's mobile, PIN and the dates. A recharge-side screen passes its
 * own report's URL (arguments "url").
 */
abstract class DMRDateReportFragment<T> extends DMRListFragment<T> implements View.OnClickListener {
    ImageView ivicon;
    TextView dt1, dt2, btn_view;
    LinearLayout date1, date2;
    /**
     * Shared by both pickers: setting the start date also moves the date the end picker opens at,
     * and the reverse.
     */
    Calendar myCalendar = Calendar.getInstance();
    View view;

    /** The report's URL with the placeholders MobileNo, PinNo, StartDate, EndDate and ApiAuthKey. */
    abstract String url();

    abstract String title();

    /**
     * An overriding layout must still contain every id looked up in initComponent; only texttitle
     * is null-checked, so any other missing view makes setOnClickListener throw.
     */
    int layout() {
        return R.layout.fragment_reportdmr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layout(), container, false);
        initComponent();
        // Both labels start at the same day, the Calendar's time when the screen was created.
        updateLabelStart();
        updateLabelEnd();
        return view;
    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        TextView texttitle = view.findViewById(R.id.texttitle);
        if (texttitle != null) {
            texttitle.setText(title());
        }
        btn_view = view.findViewById(R.id.btn_view);
        recyclerView = view.findViewById(R.id.recyclerView);
        dt1 = view.findViewById(R.id.dt1);
        dt2 = view.findViewById(R.id.dt2);
        date2 = view.findViewById(R.id.date2);
        date1 = view.findViewById(R.id.date1);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == date1 || v == date2) {
            // Captured for the listener, which must know which label to update, since the Calendar
            // itself is shared.
            final boolean start = v == date1;
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    if (start) {
                        updateLabelStart();
                    } else {
                        updateLabelEnd();
                    }
                }

            };
            new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (v == ivicon) {
            getActivity().finish();
        }

        if (v == btn_view) {
            // Any arguments bundle wins over url() and is read under "url". Each placeholder is
            // swapped for literal text, so <StartDate> becomes the dt1 label, for example in the
            // form yyyy-MM-dd.
            String number_url = (getArguments() == null ? url() : getArguments().getString("url"))
                    .replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replace("<StartDate>", dt1.getText().toString().trim())
                    .replace("<EndDate>", dt2.getText().toString().trim()).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            // The request is sent only when getInternetStatus reports a connection; otherwise
            // pressing View does nothing here.
            if (InternetDialog.getInternetStatus(getActivity())) {
                load(number_url);
            }
        }
    }

    private void updateLabelStart() {
        // Locale.US keeps the digits ASCII whatever the device language, because this text goes
        // into the URL.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }
}
