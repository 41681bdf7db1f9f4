/*
 * Tests the intervention schedule screen, reached from the home menu. schedule() loads two
 * interventions, the first starting in 2040 so its countdown stays in the future. The tests check
 * row fields, search, and the details screen's titles and live countdown. Countdown hours are
 * compared against a value computed from the start taken as Paris local time, with one hour of
 * slack.
 */
package com.quaroro.cycloits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.fragment.MyScheduleInterventionFragment;
import com.quaroro.cycloits.fragment.MyScheduleViewDetailsFragment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Test;

public class ScheduleTest extends AppTest {

    /**
     * The first entry carries the fields the details screen reads. An empty nombreCount shows as
     * 0, decompGeoTitle holding the text null hides the geo title row, and decompGeoTitle2 titles
     * the availability countdown. The second entry lacks these and serves the search checks.
     */
    private static final String SCHEDULE = "{'success':'1','alldata':["
            + "{'myEtat':'1','debut':'01/01/2040 10:00','fin':'01/01/2040 12:00','reference':'INT-051','adresseIntervention':'1 avenue Foch',"
            + "'technicien':'Paul','techTel':'0601020304','techMail':'paul@exemple.fr','commentaire':'Sonner deux fois',"
            + "'nombreTitle':'Interventions avant vous','nombreCount':'','decompTitle':'Intervention prévue dans','decompTimer':'x',"
            + "'decompTimer2':'','decompGeoTitle':'null','decompGeoTitle2':'Technicien disponible dans','position_mise':''},"
            + "{'myEtat':'3','debut':'02/02/2040 09:00','fin':'02/02/2040 11:00','reference':'INT-052','adresseIntervention':'9 quai Nord',"
            + "'technicien':'Marie','techTel':'0605060708','techMail':'marie@exemple.fr','commentaire':''}]}";

    /**
     * Registers the schedule reply before signing in, opens the schedule from the menu and polls
     * until both rows are bound.
     */
    private HomeScreenActivity schedule() throws Exception {
        reply("intervention_programme", SCHEDULE);
        signIn();
        HomeScreenActivity activity = home();
        click(activity.findViewById(R.id.btn_menu_schedule));
        waitFor(() -> list(activity, R.id.rv).getChildCount() == 2);
        return activity;
    }

    @Test
    public void scheduleListShowsTheRowsAndSearchNarrowsThem() throws Exception {
        HomeScreenActivity activity = schedule();
        assertEquals("ACC1", received.get("intervention_programme").get("ref"));
        assertEquals("CLI1", received.get("intervention_programme").get("loginCli"));
        View row = list(activity, R.id.rv).getChildAt(0);
        assertEquals("Intervention programmée", text(row, R.id.tv_states));
        assertEquals("INT-051", text(row, R.id.tv_reference));
        assertEquals("01/01/2040 10:00", text(row, R.id.tv_start_date));
        assertEquals("0601020304", text(row, R.id.tv_contact_no));
        assertEquals("paul@exemple.fr", text(row, R.id.tv_email));
        assertEquals("Sonner deux fois", text(row, R.id.tv_comments));

        EditText search = shown(activity).getView().findViewById(R.id.search);
        // No stored field contains programmée, so the single match comes from the first row's
        // state label; marie@ then matches the second row's e-mail.
        search.setText("programmée");
        assertEquals(1, list(activity, R.id.rv).getChildCount());
        search.setText("marie@");
        assertEquals("INT-052", text(list(activity, R.id.rv).getChildAt(0), R.id.tv_reference));
    }

    @Test
    public void detailsShowTheTitlesAndCountDownToTheStart() throws Exception {
        HomeScreenActivity activity = schedule();
        click(list(activity, R.id.rv).getChildAt(0).findViewById(R.id.see_details));
        assertTrue(shown(activity) instanceof MyScheduleViewDetailsFragment);
        View details = shown(activity).getView();

        assertEquals("Interventions avant vous", text(details, R.id.tv_title));
        assertEquals("0", text(details, R.id.tv_title_count));
        assertEquals("Intervention prévue dans", text(details, R.id.tv_intervention_planned));
        assertEquals("Technicien disponible dans", text(details, R.id.tv_available_in));
        assertEquals(View.GONE, details.findViewById(R.id.ll_geo_title).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.view_geo_title).getVisibility());

        // Whole hours until the start; integer division truncates, so a value one below is
        // possible, hence the tolerance of 1.
        long hours = (LocalDateTime.of(2040, 1, 1, 10, 0).atZone(ZoneId.of("Europe/Paris")).toInstant().toEpochMilli()
                - System.currentTimeMillis()) / 3_600_000;
        String intervHour = text(details, R.id.tv_interv_hour);
        assertTrue(intervHour, intervHour.matches("\\d+H") && Math.abs(Long.parseLong(intervHour.replace("H", "")) - hours) <= 1);
        // The patterns accept 0 to 59 with no leading zero: 7M passes, 07M does not.
        assertTrue(text(details, R.id.tv_interv_min).matches("[1-5]?\\dM"));
        assertTrue(text(details, R.id.tv_interv_sec).matches("[1-5]?\\dS"));
        String hour = text(details, R.id.tv_hour);
        // tv_hour is expected two hours below the hours until the start, within the same one-hour
        // slack.
        assertTrue(hour, Math.abs(Long.parseLong(hour.replace("H", "")) - (hours - 2)) <= 1);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_intervention_planned).getVisibility());

        pressBack(activity);
        assertTrue(shown(activity) instanceof MyScheduleInterventionFragment);
        // The detached view is still held in details. Its seconds are read once more after back.
        String second = text(details, R.id.tv_interv_sec);
        // Runs main-looper tasks due within three simulated seconds, so a still-running timer
        // would change the value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Passes only if the seconds did not change, meaning updates stop once the screen is left;
        // the message describes the failure case.
        assertEquals("the countdown goes on after the screen is left", second, text(details, R.id.tv_interv_sec));
    }
}
