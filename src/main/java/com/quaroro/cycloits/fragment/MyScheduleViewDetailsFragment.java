/*
 * Shows the details of one scheduled intervention and runs live countdowns toward its start time.
 * onCreateView reads the intervention's strings from the fragment arguments and converts the start
 * and end dates to the parse format. It then fills the title, planned and geo sections through
 * setData and starts the countdowns. Each countdown adds a CountDownTimer to timers, and
 * onDestroyView cancels them all, so no tick writes to the views of a destroyed layout. The back
 * key, handled in onResume, replaces this fragment in frame_container with a new intervention
 * list.
 */
package com.quaroro.cycloits.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.quaroro.cycloits.R;
import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.adapter.MyScheduleInterventionAdapter;
import com.quaroro.cycloits.model.MyQuotesModel;
import com.quaroro.cycloits.model.MyScheduleInerventionModel;
import com.quaroro.cycloits.utils.SessionManager;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MyScheduleViewDetailsFragment extends Fragment {
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_intervention_planned)
    LinearLayout llInterventionPlanned;
    @BindView(R.id.ll_geo_title)
    LinearLayout llGeoTitle;
    @BindView(R.id.ll_available_in)
    LinearLayout llAvailableIn;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intervention_planned)
    TextView tvInterventionPlanned;
    @BindView(R.id.tv_geo_title)
    TextView tvGeoTitle;
    @BindView(R.id.view_geo_title)
    View viewGeoTitle;
    @BindView(R.id.view_planned_timmer)
    View viewPlannedTimmer;
    @BindView(R.id.tv_available_in)
    TextView tvAvailableIn;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_sec)
    TextView tvSec;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_interv_hour)
    TextView tvIntervHour;
    @BindView(R.id.tv_interv_min)
    TextView tvIntervMin;
    @BindView(R.id.tv_interv_sec)
    TextView tvIntervSec;
    @BindView(R.id.tv_title_count)
    TextView tvTitleCount;
    @BindView(R.id.tv_geo_title2)
    TextView tvGeoTitle2;

    private View v;
    private Context mContext;
    private String reference;
    private String endDate;
    private String address;
    private String startDate;
    private String title;
    private String interventionPlanned;
    private String geoTitle;
    private String availableIn;
    private MyScheduleInterventionAdapter adapter;
    ArrayList<MyQuotesModel> list = new ArrayList<>();
    private Handler handler;
    private String interventionPlannedTimer;
    private Runnable runnable;
    private SessionManager sessionManager;
    private SimpleDateFormat dateFormat;
    /**
     * Time at which the view was created. countdown measures from it, while countdownAvailable
     * overwrites it with a later time.
     */
    private Date currentDate;
    private String position;
    private String titleCount;
    /**
     * Milliseconds left until the start, shared by the countdowns. Each overwrites it before
     * creating its timer; on a parse failure the timer uses whatever value is left over, which is
     * 0 at first.
     */
    private long diff;
    private String geoTitle2;
    ArrayList<MyScheduleInerventionModel> myScheduleInerventionModels;
    /**
     * Every timer started for this view, kept so onDestroyView can cancel them.
     */
    private ArrayList<CountDownTimer> timers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_my_schedule_view_details, container, false);
        mContext = getContext();
        Fabric.with(mContext, new Crashlytics());
        ButterKnife.bind(this, v);
        // TimeZone.setDefault changes the default zone for the whole process, so the date format
        // created next, and any formats or calendars created afterwards elsewhere, use Paris time.
        TimeZone tz = TimeZone.getTimeZone("Europe/Paris");
        TimeZone.setDefault(tz);
        // The pattern needs seconds, which is why ":00" is appended to the start and end dates
        // below.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        currentDate = new Date();


        // The start and end dates must be present in the arguments, since they are rewritten
        // immediately after being read.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            reference = bundle.getString("REFERENCE");
            address = bundle.getString("ADDRESS");
            title = bundle.getString("TITLE");
            titleCount = bundle.getString("TITLE_COUNT");
            interventionPlanned = bundle.getString("INTERVENTION_PLANNED");
            interventionPlannedTimer = bundle.getString("INTER_PLANNED_TIMMER");
            geoTitle = bundle.getString("GEO_TITLE");
            geoTitle2 = bundle.getString("GEO_TITLE2");
            availableIn = bundle.getString("AVAILABLE_IN");
            startDate = bundle.getString("START_DATE");
            endDate = bundle.getString("END_DATE");
            // Normalize "dd/MM/yyyy HH:mm" to the "dd-MM-yyyy HH:mm:ss" parse format
            startDate = startDate.replaceAll("/", "-") + ":00";
            endDate = endDate.replaceAll("/", "-") + ":00";

        }
        Log.d("FRANCE_DATE: ", String.valueOf(currentDate));


        ((HomeScreenActivity) getActivity()).OnBackClickListner(new MyScheduleInterventionFragment());

        // setData runs before the countdowns and hides every section whose text is missing.
        setData();

        // countdown is also called from setData when a planned label is present. Each call adds
        // another timer to timers, and those timers update the same three text views.
        countdown();
        countdownAvailable();
        return v;

    }

    /**
     * Hides each section whose text is empty or the literal "null", and shows the text otherwise.
     * A present title with an empty count shows "0". The geo section shows the reference and the
     * address joined by " / ".
     */
    private void setData() {
        if (title.equalsIgnoreCase("null") || title.length() == 0) {
            llTitle.setVisibility(View.GONE);
            viewTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            if (titleCount.length() == 0) {
                tvTitleCount.setText("0");
            } else {
                tvTitleCount.setText(titleCount);
            }
        }

        if (interventionPlanned.equalsIgnoreCase("null") || interventionPlanned.length() == 0) {
            llInterventionPlanned.setVisibility(View.GONE);
            viewPlannedTimmer.setVisibility(View.GONE);
        } else {
            tvInterventionPlanned.setText(interventionPlanned);
            countdown();
        }

        if (geoTitle.equalsIgnoreCase("null") || geoTitle.length() == 0) {
            llGeoTitle.setVisibility(View.GONE);
            viewGeoTitle.setVisibility(View.GONE);
        } else {
            tvGeoTitle.setText(geoTitle);
            tvGeoTitle2.setText(reference + " / " + address);
        }
    }

    /**
     * Focus is requested on the root view so that its key listener receives the back key; without
     * focus the listener gets no key events.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeScreenActivity) getActivity()).setActionBarSubTitle((String) getText(R.string.schedule_intervation_title));

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one press replaces the fragment once;
                // returning true consumes that release.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    replaceFragment(R.id.frame_container, new MyScheduleInterventionFragment());
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdowns started with this view stop with it.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        // Cleared so that a recreated view starts with an empty list of timers.
        timers.clear();
    }

    /**
     * Swaps mFragment into frame_container without adding the transaction to the back stack.
     */
    private void replaceFragment(int id, Fragment mFragment) {
        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        mFragmentManager.beginTransaction().replace(R.id.frame_container, mFragment).commit();
    }

    /**
     * Counts down from the creation time to the start date, ticking every second. For example, a
     * start three hours after currentDate gives diff = 10,800,000 ms.
     */
    public void countdown() {
        try {
            Date futureDate = dateFormat.parse(startDate);
            Log.d("AVAILABLE_FUTURE_DATE: ", String.valueOf(futureDate));
            diff = futureDate.getTime() - currentDate.getTime();
            Log.d("TIME_DIFF: ", String.valueOf(diff));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        timers.add(new CountDownTimer(diff, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into total hours, minutes within the hour and seconds
                // within the minute. For 3,723,000 ms this gives 1H, then 62 − 60 = 2M, then 3,723
                // − 3,720 = 3S. Hours are not capped at 24.
                tvIntervHour.setText(String.valueOf(TimeUnit.MILLISECONDS.toHours(millisUntilFinished) + "H"));
                tvIntervMin.setText(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + "M");
                tvIntervSec.setText(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) + "S");
            }

            @Override
            public void onFinish() {
                // When the count ends, the planned section is hidden.
                llInterventionPlanned.setVisibility(View.GONE);
            }
        }.start());
    }

    /**
     * Same countdown, but for the availability section, measured from now plus two hours. A start
     * three hours away gives 3,600,000 ms. A start less than two hours away gives a negative diff,
     * and CountDownTimer then calls onFinish at once, which hides the section.
     */
    public void countdownAvailable() {
        try {
            // The label is set before parsing, so it still shows if the start date fails to parse.
            tvAvailableIn.setText(geoTitle2);
            Date futureDate = dateFormat.parse(startDate);
            Log.d("AVAILABLE_FUTURE_DATE: ", String.valueOf(futureDate));
            // Reference time is two hours ahead of now
            currentDate = new Date(System.currentTimeMillis() + 7200000);
            // currentDate keeps this shifted value afterwards.
            diff = futureDate.getTime() - currentDate.getTime();
            Log.d("TIME_DIFF: ", String.valueOf(diff));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timers.add(new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvHour.setText(String.valueOf(TimeUnit.MILLISECONDS.toHours(millisUntilFinished) + "H"));
                tvMin.setText(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + "M");
                tvSec.setText(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) + "S");
            }

            @Override
            public void onFinish() {
                llAvailableIn.setVisibility(View.GONE);
            }
        }.start());
    }

}
