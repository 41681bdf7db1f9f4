package com.quaroro.cycloits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.fragment.IntervationReportDetaislFragment;
import com.quaroro.cycloits.fragment.InterventionReportsFragment;
import com.quaroro.cycloits.fragment.PDFFragment;
import com.quaroro.cycloits.utils.SessionManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InterventionReportsTest extends AppTest {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** Opens the reports screen, then the details of its one report. */
    private HomeScreenActivity details(String imageName, String imageFile) throws Exception {
        // In these tests myEtat 11 is shown as Intervention finalisée and 1 as Intervention
        // programmée.
        reply("societe_myintervention", "{'success':'1','alldata':[{'myEtat':'11','intervention_id':'41','code':'INT-041',"
                + "'startDate':'01/03/2026','endDate':'02/03/2026','adresseIntervention':'1 avenue Foch','technicien':'Paul'}]}");
        reply("intervention_details", "{'success':'1','myEtat':'11','code':'INT-041','startDate':'01/03/2026','endDate':'02/03/2026',"
                + "'adresseIntervention':'1 avenue Foch','technicien':'Paul','commentaire':'Filtre changé',"
                + "'pdfSrc':'http://127.0.0.1:8765/files/INT-041.pdf','images':[{'imgName':'" + imageName + "','imgSrc':'http://127.0.0.1:8765/files/" + imageFile + "'}]}");
        // The bytes go straight into replies, since reply takes text and rewrites every
        // apostrophe.
        replies.put("files/photo.png", PNG);
        signIn();
        HomeScreenActivity activity = home();
        click(activity.findViewById(R.id.btn_menu_reports));
        // Waits until the list request returns and its one row is bound.
        waitFor(() -> list(activity, R.id.rv).getChildCount() == 1);
        click(list(activity, R.id.rv).getChildAt(0).findViewById(R.id.see_details));
        // The details screen uses the same rv id for its image list, so one row here is the single
        // image.
        waitFor(() -> list(activity, R.id.rv).getChildCount() == 1);
        return activity;
    }

    @Test
    public void reportsListShowsTheRowsAndSearchNarrowsThem() throws Exception {
        reply("societe_myintervention", "{'success':'1','alldata':["
                + "{'myEtat':'11','intervention_id':'41','code':'INT-041','startDate':'01/03/2026','endDate':'02/03/2026','adresseIntervention':'1 avenue Foch','technicien':'Paul'},"
                + "{'myEtat':'1','intervention_id':'42','code':'INT-042','startDate':'05/03/2026','endDate':'06/03/2026','adresseIntervention':'9 quai Nord','technicien':'Marie'}]}");
        signIn();
        HomeScreenActivity activity = home();
        click(activity.findViewById(R.id.btn_menu_reports));
        waitFor(() -> list(activity, R.id.rv).getChildCount() == 2);

        assertEquals("ACC1", received.get("societe_myintervention").get("ref"));
        assertEquals("CLI1", received.get("societe_myintervention").get("loginCli"));
        View row = list(activity, R.id.rv).getChildAt(0);
        assertEquals("Intervention finalisée", text(row, R.id.tv_states));
        assertEquals("INT-041", text(row, R.id.tv_intervention_no));
        assertEquals("1 avenue Foch", text(row, R.id.tv_intervention_address));
        assertEquals("Paul", text(row, R.id.tv_technician_assigned));

        ((EditText) shown(activity).getView().findViewById(R.id.search)).setText("marie");
        // The filter takes effect during setText, with no wait, and list lays the rows out again.
        assertEquals(1, list(activity, R.id.rv).getChildCount());
        assertEquals("INT-042", text(list(activity, R.id.rv).getChildAt(0), R.id.tv_intervention_no));
    }

    @Test
    public void reportDetailsShowTheReportItsPdfAndImages() throws Exception {
        HomeScreenActivity activity = details("photo1", "photo.png");
        assertTrue(shown(activity) instanceof IntervationReportDetaislFragment);
        // The list row's intervention_id is sent under the field name interventionID.
        assertEquals("41", received.get("intervention_details").get("interventionID"));
        assertEquals("CLI1", received.get("intervention_details").get("loginCli"));
        View details = shown(activity).getView();
        assertEquals("Intervention finalisée", text(details, R.id.tv_states));
        assertEquals("INT-041", text(details, R.id.tv_intervation_no));
        assertEquals("Filtre changé", text(details, R.id.tv_comments));
        // The image rows are visible because images has one entry.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_attachment).getVisibility());
        assertEquals("photo1", text(list(activity, R.id.rv).getChildAt(0), R.id.tv_image_name));
        assertEquals("Rapports d'intervention", text(activity.findViewById(R.id.toolbar), R.id.main_title));

        click(details.findViewById(R.id.tv_Attached_pdf));
        assertTrue(shown(activity) instanceof PDFFragment);
        assertTrue(shadowOf((WebView) shown(activity).getView().findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("url=http%3A%2F%2F127.0.0.1%3A8765%2Ffiles%2FINT-041.pdf"));
        // title_back steps back one screen at a time: from the PDF to the details, then from the
        // details to the list.
        click(activity.findViewById(R.id.title_back));
        assertTrue(shown(activity) instanceof IntervationReportDetaislFragment);
        click(activity.findViewById(R.id.title_back));
        assertTrue(shown(activity) instanceof InterventionReportsFragment);
    }

    @Test
    public void aReportWithoutPdfOrImagesHidesThoseRows() throws Exception {
        reply("intervention_details", "{'success':'1','myEtat':'1','code':'INT-043','startDate':'s','endDate':'e',"
                + "'adresseIntervention':'a','technicien':'t','commentaire':'c','pdfSrc':'','images':[]}");
        signIn();
        // Stores 43 as the session's common id before the details screen is opened directly,
        // without the list.
        new SessionManager(context).setCommon_ID("43");
        HomeScreenActivity activity = home();
        // commitNow attaches the fragment synchronously, so shown returns it at once.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new IntervationReportDetaislFragment()).commitNow();
        // Waits until the reply is bound, marked by the code INT-043.
        waitFor(() -> text(shown(activity).getView(), R.id.tv_intervation_no).equals("INT-043"));

        View details = shown(activity).getView();
        assertEquals("Intervention programmée", text(details, R.id.tv_states));
        // An empty pdfSrc hides the PDF row, and an empty images array hides the image rows and
        // the view with id view.
        assertEquals(View.GONE, details.findViewById(R.id.ll_attachment_pdf).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_attachment).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.view).getVisibility());
    }

    @Test
    public void tappingAnImageNameShowsItInADialog() throws Exception {
        HomeScreenActivity activity = details("photo1", "photo.png");
        click(list(activity, R.id.rv).getChildAt(0).findViewById(R.id.tv_image_name));
        Dialog dialog = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.imageView) != null).findFirst().get();
        assertEquals("photo1", text(dialog.getWindow().getDecorView(), R.id.tvDialogTitle));
        // The drawable is set only after the image is fetched, so this waits on the network.
        waitFor(() -> ((ImageView) dialog.findViewById(R.id.imageView)).getDrawable() != null);

        click(dialog.findViewById(R.id.cvBack));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anImageThatFailsToLoadClosesTheLoadingDialog() throws Exception {
        HomeScreenActivity activity = details("photo1", "missing.png");
        click(list(activity, R.id.rv).getChildAt(0).findViewById(R.id.tv_image_name));
        // Tapping the name first shows a ProgressDialog. Waiting for both the request and the
        // dismissal shows that the dialog closes after the 404, not before the fetch.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        waitFor(() -> received.containsKey("files/missing.png") && !loading.isShowing());
    }

    @Test
    public void downloadSavesTheImageUnderTheImagesFolder() throws Exception {
        HomeScreenActivity activity = details("photo1", "photo.png");
        click(list(activity, R.id.rv).getChildAt(0).findViewById(R.id.btn_download));
        // The file is named imgName plus .jpeg, inside an Images folder under external storage.
        File saved = new File(Environment.getExternalStorageDirectory() + "/O'Service/Images", "photo1.jpeg");
        // A toast marks the end of the save.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Image enregistrée : " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        // Byte-for-byte equality means the server's bytes are stored without re-encoding, whatever
        // the extension says.
        assertArrayEquals(PNG, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aNameThatLeavesTheImagesFolderDownloadsNothing() throws Exception {
        // A name of ../x would resolve to x.jpeg one level above the Images folder.
        HomeScreenActivity activity = details("../x", "photo.png");
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(list(activity, R.id.rv).getChildAt(0).findViewById(R.id.btn_download));
        // A pause and then an idle, because success here is that no request, file, dialog or toast
        // appears at all.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(Environment.getExternalStorageDirectory() + "/O'Service", "x.jpeg").exists());
        assertFalse(received.containsKey("files/photo.png"));
        // Not even a loading dialog is opened.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
