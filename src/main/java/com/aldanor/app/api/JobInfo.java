/*
 * Gson model of one job posting, with each field mapped to its JSON key, plus a data-binding
 * adapter that shows the expiry time.
 */
package com.aldanor.app.api;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.aldanor.app.R;
import com.aldanor.app.utils.BindingUtils;
import com.google.gson.annotations.SerializedName;

public class JobInfo {

    @SerializedName("id")
    public String id;
    @SerializedName("cid")
    public String cid;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("num")
    public String num;
    @SerializedName("pay_type")
    public String pay_type;
    @SerializedName("day_salary")
    public String day_salary;
    @SerializedName("is_long")
    public int is_long;
    @SerializedName("shi")
    public String shi;
    @SerializedName("qu")
    public String qu;
    @SerializedName("address")
    public String address;
    @SerializedName("description")
    public String description;
    @SerializedName("claim")
    public String claim;
    @SerializedName("update_time")
    public long update_time;
    @SerializedName("last_time")
    public long last_time;
    @SerializedName("tel")
    public String tel;
    @SerializedName("view_count")
    public String view_count;
    @SerializedName("company_title")
    public String company_title;
    /**
     * Keeps "0" when the JSON has no company_comment, since Gson builds the object through its
     * no-argument constructor.
     */
    @SerializedName("company_comment")
    public String company_comment="0";

   /**
    * Binds the expiration_date attribute. A time of 0 shows the long_effect string; any other
    * value is passed to BindingUtils.formatTimeYYMMDDHHMMSS.
    */
   @BindingAdapter("expiration_date")
  public static void expiration_date(TextView textView, long time) {
      if (0L==time){
          textView.setText(R.string.long_effect);
      }else {
          BindingUtils.formatTimeYYMMDDHHMMSS(textView, time);
      }
  }
}
