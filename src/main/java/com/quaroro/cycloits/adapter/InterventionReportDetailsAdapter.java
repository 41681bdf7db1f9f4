/*
 * Shows the images of a report, one row per model with the image name and a download button.
 * Tapping the name opens a full-width dialog in which Picasso loads the image from its source URL
 * behind a loading dialog. Tapping download checks that the derived file name stays inside the
 * images folder on external storage. It then downloads the file there with AndroidNetworking,
 * shows a progress dialog, and shows a toast with the saved path when the transfer ends. Both
 * click listeners read the model at the position captured when the row was bound.
 */
package com.quaroro.cycloits.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.quaroro.cycloits.R;
import com.quaroro.cycloits.model.InterventionReportsDetailsModel;
import com.quaroro.cycloits.utils.CustomResponseDialog;
import com.quaroro.cycloits.utils.FontTypeUtils;
import com.quaroro.cycloits.utils.SessionManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class InterventionReportDetailsAdapter extends RecyclerView.Adapter<InterventionReportDetailsAdapter.MyViewHolder> {

    private Context mContext;
    private AppCompatActivity activity;
    private SessionManager sessionManager;
    /**
     * The caller's list, not a copy; getItemCount and every bind read it directly.
     */
    private ArrayList<InterventionReportsDetailsModel> listOfModel = null;
    private int index = -1;
    Button downldImg;
    /**
     * Source URL of the most recent download click; each click overwrites it before the request is
     * built.
     */
    String url = "";
    File file;
    String dirPath;
    String fileName;
    /**
     * Set by each download click; the completion and error listeners dismiss whatever dialog this
     * field holds when they run.
     */
    private ProgressDialog mProgressDialog;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvImageName;
        Button btnDownload;

        public MyViewHolder(View view) {
            super(view);
            tvImageName = view.findViewById(R.id.tv_image_name);
            btnDownload = view.findViewById(R.id.btn_download);
        }
    }

    public InterventionReportDetailsAdapter(Context context, AppCompatActivity activity, ArrayList<InterventionReportsDetailsModel> interventionReportsDetailsModels) {
        mContext = context;
        this.activity = activity;
        listOfModel = interventionReportsDetailsModels;
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public InterventionReportDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_row_intervention_details, parent, false);

        return new InterventionReportDetailsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final InterventionReportDetailsAdapter.MyViewHolder holder, final int position) {

        // dirPath, fileName and file are adapter-wide fields, not per row, so every bind
        // overwrites them. The download click keeps its own fileName, so a bind during a download
        // leaves its toast alone.
        AndroidNetworking.initialize(mContext);
        // Built from the external storage root, so with a root of /storage/emulated/0 files land
        // in /storage/emulated/0/O'Service/Images.
        dirPath = Environment.getExternalStorageDirectory() + "/O'Service/Images";
        fileName = "image.jpeg";
        file = new File(dirPath, fileName);

        holder.tvImageName.setText(listOfModel.get(position).getImgName());

        holder.tvImageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogMsg = new Dialog(mContext);
                dialogMsg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogMsg.setContentView(R.layout.show_image_dialog);
                dialogMsg.setCancelable(true);

                // Copies the window's current attributes first, so only width and gravity change
                // and the other settings keep their values.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialogMsg.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;

                // The transparent window background leaves the visible frame of the dialog to its
                // layout.
                dialogMsg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogMsg.getWindow().setAttributes(lp);
                dialogMsg.show();

                TextView tvDialogTitle = dialogMsg.findViewById(R.id.tvDialogTitle);
                final ImageView imageView = dialogMsg.findViewById(R.id.imageView);
                CardView cvBack = dialogMsg.findViewById(R.id.cvBack);

                tvDialogTitle.setTypeface(FontTypeUtils.getRalewaySemiBold(mContext));
                tvDialogTitle.setText(listOfModel.get(position).getImgName());

                // The loading dialog stays up until Picasso reports success or failure.
                final CustomResponseDialog customResponseDialog = new CustomResponseDialog(mContext);
                customResponseDialog.showCustomDialog();

                // The image source comes from the model at the bind-time position, the same one
                // that gave the title above.
                Picasso.with(mContext)
                        .load(listOfModel.get(position).getImgSrc())
                        .into(imageView, new Callback() {
                            @Override
                            public void onSuccess() {

                                customResponseDialog.hideCustomeDialog();
                            }

                            @Override
                            public void onError() {

                                customResponseDialog.hideCustomeDialog();
                            }
                        });

                cvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMsg.dismiss();
                    }
                });
            }
        });

        holder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url = listOfModel.get(position).getImgSrc();
                // The saved name is the image name plus .jpeg, so "Photo 1" becomes "Photo
                // 1.jpeg"; it is a final local so the completion toast names this download's file.
                final String fileName = listOfModel.get(position).getImgName() + ".jpeg";
                // A name that resolves outside dirPath, such as one holding "../", ends the click
                // here with no dialog and no message.
                if (!isInsideDir(dirPath, fileName)) {
                    return;
                }
                mProgressDialog = new ProgressDialog(activity);
                mProgressDialog.setMessage(mContext.getResources().getString(R.string.txt_downloading));
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.show();
                // The file is written into dirPath under fileName; the listener below runs once
                // the transfer ends.
                AndroidNetworking.download(url, dirPath, fileName)
                        .build()
                        .startDownload(new DownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // The toast joins the download-complete string with the full saved
                                // path, dirPath plus "/" plus fileName.
                                Toast.makeText(activity, mContext.getResources().getString(R.string.txt_download_complete) + dirPath + "/" + fileName, Toast.LENGTH_LONG).show();
                                mProgressDialog.dismiss();
                            }

                            @Override
                            public void onError(ANError error) {
                                // On failure only the progress dialog closes; no message is shown.
                                mProgressDialog.dismiss();
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        return listOfModel.size();
    }

    /**
     * Resolves both paths canonically, which folds ".." and follows symbolic links, then requires
     * the target to start with the base plus a separator. With base /x/Images, the name "a.jpeg"
     * gives /x/Images/a.jpeg and returns true, while "../a.jpeg" gives /x/a.jpeg and returns
     * false. The added separator keeps a sibling such as /x/Images2 from passing. An I/O error
     * while resolving counts as outside.
     */
    private boolean isInsideDir(String baseDir, String name) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(baseDir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void replaceFragment(int layoutId, Fragment fragment) {
        FragmentManager mFragmentManager = activity.getSupportFragmentManager();
        mFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
