/*
 * Drives the quotes and bills screens of HomeScreenActivity end to end under Robolectric. Each
 * test registers a JSON answer per endpoint name with reply, signs in, opens the home activity and
 * polls with waitFor until lists or detail views fill in. Row and field text is then asserted. The
 * received map is read back to check which parameters each request carried. shown gives the
 * fragment now displayed, so moving between list, details, PDF and linked intervention is checked
 * by its type.
 */
package com.quaroro.cycloits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.adapter.MyBillAdapter;
import com.quaroro.cycloits.fragment.MyBillDetailsFragment;
import com.quaroro.cycloits.fragment.MyBillFinalizedIntervationFragment;
import com.quaroro.cycloits.fragment.MyBillFragment;
import com.quaroro.cycloits.fragment.MyQuotesDetailsFragment;
import com.quaroro.cycloits.fragment.MyQuotesFragment;
import com.quaroro.cycloits.fragment.PDFFragment;
import com.quaroro.cycloits.model.MyBillModel;
import com.quaroro.cycloits.utils.SessionManager;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QuotesAndBillsTest extends AppTest {

    /**
     * Two quotes with states 6 and 7. Searching refus must keep only the second, and none of its
     * stored fields contain that word, so the match can only come from the state label the app
     * derives from 7. The first quote has different delivery and billing addresses so the two
     * fields can be told apart, and its curly apostrophe checks that non-ASCII text comes through
     * unchanged.
     */
    private static final String QUOTES = "{'success':'1','alldata':["
            + "{'myEtat':'6','quoteID':'11','dateDoc':'02/03/2026','code':'DEV-001','totalHT':'100.00','totalTVA':'20.00','totalTTC':'120.00',"
            + "'AdresseLivraison':'3 place de l’Église, Lyon','AdresseFacturation':'1 avenue Foch, Paris'},"
            + "{'myEtat':'7','quoteID':'12','dateDoc':'05/04/2026','code':'DEV-002','totalHT':'50.00','totalTVA':'10.00','totalTTC':'60.00',"
            + "'AdresseLivraison':'9 quai Nord, Nantes','AdresseFacturation':'9 quai Nord, Nantes'}]}";

    /**
     * One bill whose state 2 the list shows as Payé; no assertion reads its single-letter
     * addresses.
     */
    private static final String BILLS = "{'success':'1','alldata':[{'myEtat':'2','billID':'21','dateDoc':'06/03/2026','code':'FAC-001',"
            + "'totalHT':'100.00','totalTVA':'20.00','totalTTC':'120.00','AdresseLivraison':'a','AdresseFacturation':'b'}]}";

    @Test
    public void quotesListShowsTheRowsAndSearchNarrowsThem() throws Exception {
        // The quotes list loads with the home screen without any click, so its answer must be
        // registered before home() starts the request.
        reply("societe_myquotes", QUOTES);
        signIn();
        HomeScreenActivity activity = home();
        // Rows appear only after the reply is delivered, so the child count is polled; 2 matches
        // the entries in QUOTES.
        waitFor(() -> list(activity, R.id.rv_myquotes_list).getChildCount() == 2);

        // Checks that the list request carried the session's account and client codes, ACC1 and
        // CLI1.
        assertEquals("ACC1", received.get("societe_myquotes").get("ref"));
        assertEquals("CLI1", received.get("societe_myquotes").get("loginCli"));
        View row = list(activity, R.id.rv_myquotes_list).getChildAt(0);
        assertEquals("Accepté", text(row, R.id.tv_states));
        assertEquals("02/03/2026", text(row, R.id.tv_quotes_date));
        assertEquals("DEV-001", text(row, R.id.tv_quotes_no));
        // Amounts are shown as sent with a euro sign appended, so 100.00 becomes 100.00€.
        assertEquals("100.00€", text(row, R.id.tv_total_HT));
        assertEquals("20.00€", text(row, R.id.tv_total_VAT));
        assertEquals("120.00€", text(row, R.id.tv_total_price));
        // Billing comes from AdresseFacturation and delivery from AdresseLivraison; swapping them
        // would fail here because the first quote's two addresses differ.
        assertEquals("1 avenue Foch, Paris", text(row, R.id.tv_billing_address));
        assertEquals("3 place de l’Église, Lyon", text(row, R.id.tv_delivery_address));

        ((EditText) shown(activity).getView().findViewById(R.id.search)).setText("refus");
        // The filter applies as the text is set, with no wait; only DEV-002 matches refus.
        assertEquals(1, list(activity, R.id.rv_myquotes_list).getChildCount());
        assertEquals("DEV-002", text(list(activity, R.id.rv_myquotes_list).getChildAt(0), R.id.tv_quotes_no));
    }

    @Test
    public void aRefusedListToastsItsMessage() throws Exception {
        // A success of 0 is the failure case: instead of a list, the message field is shown as a
        // toast.
        reply("societe_myquotes", "{'success':'0','message':'Aucun devis'}");
        signIn();
        home();
        // The toast is polled for because the reply arrives after home() returns.
        waitFor(() -> "Aucun devis".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void quoteDetailsOpenThePdfAndComeBack() throws Exception {
        reply("societe_myquotes", QUOTES);
        reply("myquotes_details", "{'success':'1','myEtat':'6','dateDoc':'02/03/2026','code':'DEV-001','totalHT':'100.00','totalTVA':'20.00',"
                + "'totalTTC':'120.00','reglement':'30 jours','modePaiement':'Virement','pdfSrc':'http:\\\\/\\\\/127.0.0.1\\\\/files\\\\/DEV-001.pdf'}");
        signIn();
        HomeScreenActivity activity = home();
        waitFor(() -> list(activity, R.id.rv_myquotes_list).getChildCount() == 2);
        // Opening the first row's details should send that quote's ID, 11, in the details request.
        click(list(activity, R.id.rv_myquotes_list).getChildAt(0).findViewById(R.id.see_details));

        assertTrue(shown(activity) instanceof MyQuotesDetailsFragment);
        // Opening details stores the quote code as the session title and shows it in the toolbar.
        assertEquals("DEV-001", new SessionManager(context).getTitle());
        assertEquals("DEV-001", text(activity.findViewById(R.id.toolbar), R.id.main_title));
        // The details reply is applied asynchronously; waiting on the payment method assumes the
        // other fields read below were filled in the same pass.
        waitFor(() -> text(shown(activity).getView(), R.id.tv_Payment_Method).equals("Virement"));
        assertEquals("11", received.get("myquotes_details").get("quoteID"));
        View details = shown(activity).getView();
        assertEquals("Accepté", text(details, R.id.tv_states));
        assertEquals("120.00€", text(details, R.id.tv_tax_TTC_Amount));
        assertEquals("30 jours", text(details, R.id.tv_Payment));

        click(details.findViewById(R.id.tv_Attached_pdf));
        assertTrue(shown(activity) instanceof PDFFragment);
        WebView webView = shown(activity).getView().findViewById(R.id.webView);
        assertEquals("http://drive.google.com/viewerng/viewer?embedded=true&url=http%3A%2F%2F127.0.0.1%2Ffiles%2FDEV-001.pdf",
                shadowOf(webView).getLastLoadedUrl());

        // The toolbar back arrow and system back each go up one level: from the PDF to the
        // details, then from the details to the list.
        click(activity.findViewById(R.id.title_back));
        assertTrue(shown(activity) instanceof MyQuotesDetailsFragment);
        pressBack(activity);
        assertTrue(shown(activity) instanceof MyQuotesFragment);
    }

    @Test
    public void billDetailsLeadToTheLinkedInterventionAndBack() throws Exception {
        reply("societe_mybills", BILLS);
        // etat 3 reads as Paiement partiel, with 50.00 paid and 70.00 of 120.00 left. infoDocID 31
        // is the intervention opened from the linked row below.
        reply("mybill_details", "{'success':'1','etat':'3','date':'06/03/2026','reference':'FAC-001','totalHT':'100.00','totalTVA':'20.00',"
                + "'totalTTC':'120.00','totalpayu':'50.00','restantDu':'70.00','reglement':'A réception','modePaiement':'Chèque',"
                + "'infoDocVal':'INT-001','infoDocTitle':'Intervention liée','infoDocID':'31','pdfSrc':'http://127.0.0.1/files/FAC-001.pdf'}");
        // etat 11 reads as Intervention finalisée. rapport_status 1 makes rapport plain text for
        // tv_attached_text, and the attached-PDF row is then hidden.
        reply("view_doc_details", "{'success':'1','etat':'11','debut':'01/03/2026 08:00','fin':'01/03/2026 10:00','reference':'INT-001',"
                + "'address':'1 avenue Foch','technicien':'Paul','commentaire':'RAS','infoDoc':'FAC-001','infoDocTitle':'Facture liée',"
                + "'rapport_status':'1','rapport':'Chaudière révisée'}");
        signIn();
        HomeScreenActivity activity = home();
        // The bill list reuses the rv_myquotes_list id, so the same lookup serves both lists.
        click(activity.findViewById(R.id.btn_menu_my_bill));
        waitFor(() -> list(activity, R.id.rv_myquotes_list).getChildCount() == 1);
        assertEquals("Payé", text(list(activity, R.id.rv_myquotes_list).getChildAt(0), R.id.tv_states));
        click(list(activity, R.id.rv_myquotes_list).getChildAt(0).findViewById(R.id.see_details));

        // Waits until restantDu is shown with its euro sign before reading the other fields.
        waitFor(() -> text(shown(activity).getView(), R.id.tv_remaining_due).equals("70.00€"));
        assertEquals("21", received.get("mybill_details").get("billID"));
        View bill = shown(activity).getView();
        assertEquals("Paiement partiel", text(bill, R.id.tv_states));
        // A non-null infoDocVal shows the linked-document row with infoDocTitle as its label; the
        // null case is covered by aBillWithoutLinkHidesItsRowAndAReportPdfShowsItsLink.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.ll_bill_hide).getVisibility());
        assertEquals("Intervention liée", text(bill, R.id.tv_bill_title));

        click(bill.findViewById(R.id.tv_tax_linked_intervention));
        assertTrue(shown(activity) instanceof MyBillFinalizedIntervationFragment);
        waitFor(() -> text(shown(activity).getView(), R.id.tv_attached_text).equals("Chaudière révisée"));
        // The intervention request must carry the infoDocID from the bill reply, 31.
        assertEquals("31", received.get("view_doc_details").get("infoDocID"));
        View intervention = shown(activity).getView();
        assertEquals("Intervention finalisée", text(intervention, R.id.tv_states));
        assertEquals(View.GONE, intervention.findViewById(R.id.ll_attached_pdf).getVisibility());
        assertEquals("Facture liée", text(intervention, R.id.tv_invoice_title));

        // title_back leads to the bill details, and system back from there leads to the bill list.
        click(activity.findViewById(R.id.title_back));
        assertTrue(shown(activity) instanceof MyBillDetailsFragment);
        pressBack(activity);
        assertTrue(shown(activity) instanceof MyBillFragment);
    }

    @Test
    public void aBillWithoutLinkHidesItsRowAndAReportPdfShowsItsLink() throws Exception {
        // etat 4 reads as Paiement non reçu, and a JSON null infoDocVal hides ll_bill_hide. The
        // other values are placeholders that no assertion reads.
        reply("mybill_details", "{'success':'1','etat':'4','date':'d','reference':'FAC-002','totalHT':'1','totalTVA':'1','totalTTC':'1',"
                + "'totalpayu':'0','restantDu':'1','reglement':'r','modePaiement':'m','infoDocVal':null,'pdfSrc':'p'}");
        // rapport_status 0 makes rapport a PDF link with escaped slashes, so the text row hides
        // and the link row shows. A null infoDoc hides the linked invoice row.
        reply("view_doc_details", "{'success':'1','etat':'1','debut':'d','fin':'f','reference':'INT-002','address':'a','technicien':'t',"
                + "'commentaire':'c','infoDoc':null,'rapport_status':'0','rapport':'http:\\\\/\\\\/127.0.0.1\\\\/files\\\\/INT-002.pdf'}");
        signIn();
        // Both fragments are opened directly, not from a list, so the IDs a list click would set
        // are placed by hand before they are created. infoDocID is static, so in the same JVM it
        // keeps this value into later tests.
        new SessionManager(context).setCommon_ID("22");
        MyBillDetailsFragment.infoDocID = "32";
        HomeScreenActivity activity = home();
        // commitNow attaches the fragment synchronously, so its view exists before waitFor reads
        // it.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new MyBillDetailsFragment()).commitNow();
        waitFor(() -> text(shown(activity).getView(), R.id.tv_states).equals("Paiement non reçu"));
        assertEquals(View.GONE, shown(activity).getView().findViewById(R.id.ll_bill_hide).getVisibility());

        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new MyBillFinalizedIntervationFragment()).commitNow();
        // For a PDF report the link row shows the intervention reference, not the URL.
        waitFor(() -> text(shown(activity).getView(), R.id.tv_Attached_pdf).equals("INT-002"));
        View intervention = shown(activity).getView();
        assertEquals(View.GONE, intervention.findViewById(R.id.ll_linked_invoice).getVisibility());
        assertEquals(View.GONE, intervention.findViewById(R.id.ll_attached_text).getVisibility());
        click(intervention.findViewById(R.id.tv_Attached_pdf));
        // Only the tail is checked: the encoded file URL after url=, which must contain none of
        // the JSON's backslashes.
        assertTrue(shadowOf((WebView) shown(activity).getView().findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("url=http%3A%2F%2F127.0.0.1%2Ffiles%2FINT-002.pdf"));
    }

    @Test
    public void aBillOfUnknownStateTakesNoStateFromTheRowItReuses() throws Exception {
        // A bound Payé row is rebound by a new adapter through swapAdapter with
        // removeAndRecycleExistingViews false. That lets RecyclerView reuse the same row view.
        // assertSame shows the view was reused, and the empty label shows an unknown state clears
        // the old text instead of leaving Payé.
        reply("societe_mybills", BILLS);
        signIn();
        HomeScreenActivity activity = home();
        click(activity.findViewById(R.id.btn_menu_my_bill));
        waitFor(() -> list(activity, R.id.rv_myquotes_list).getChildCount() == 1);
        View row = list(activity, R.id.rv_myquotes_list).getChildAt(0);
        assertEquals("Payé", text(row, R.id.tv_states));

        ArrayList<MyBillModel> bills = new ArrayList<>();
        // A freshly built MyBillModel has no state set, which is the unknown case under test.
        bills.add(new MyBillModel());
        list(activity, R.id.rv_myquotes_list).swapAdapter(new MyBillAdapter(activity, activity, bills), false);
        assertSame(row, list(activity, R.id.rv_myquotes_list).getChildAt(0));
        assertEquals("", text(row, R.id.tv_states));
    }
}
