/*
 * Base activity that keeps one loading progress dialog per screen, offers a dp-to-pixel helper and
 * unbinds ButterKnife views when destroyed. getPgNewDialog replaces the stored dialog, so
 * dissmissPg always acts on the most recently created one.
 */
package com.aldanor.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class BaseActivity extends AppCompatActivity {

    SweetAlertDialog pgDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         pgDialog =new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pgDialog.setTitleText(this.getString(R.string.loading));
    }

    public SweetAlertDialog getPgDialog() {
        return pgDialog;
    }

    public SweetAlertDialog getPgNewDialog() {
         pgDialog =new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pgDialog.setTitleText(this.getString(R.string.loading));
        return pgDialog;
    }

    public void dissmissPg(){
        pgDialog.dismiss();
    }

    public <T extends AppCompatActivity> T getActivity() {
        return (T) this;
    }

    /**
     * Converts using the screen density, e.g. 16 dp at density 2.0 gives 32 px.
     */
    public float dipToPixels(float dipValue) {   // dp -> px
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views that subclasses bound with ButterKnife.
        ButterKnife.unbind(this);
    }

}
