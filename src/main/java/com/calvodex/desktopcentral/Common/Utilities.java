/*
 * Holds the app's shared helpers: number and time formatting, mapping filter labels to server
 * codes, view tweaks, server build and API-version gating, OAuth scope building, alert dialogs,
 * and one-time analytics events. Most persistent state lives in the preferences file named by
 * R.string.shared_preference_name. Some methods read that file directly and others read or write
 * it through SharedPrefHelper, so a key written by one method is often read by another. Analytics
 * all go through the TrackingService singleton. Some paths depend on call order:
 * trackFirstTimeAppLogin only fires after trackFirstTimeAppOpen has set its flag, and the in-app
 * rating flow runs a per-action flag check, then a date gate, then either the review API or a
 * fallback dialog.
 */
package com.calvodex.desktopcentral.Common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.calvodex.desktopcentral.Common.AlertDialog.AlertMessageBuilder;
import com.calvodex.desktopcentral.Common.CustomViews.FilterDialog;
import com.calvodex.desktopcentral.Common.Data.Enums;
import com.calvodex.desktopcentral.Common.Data.Error.AlertObject;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerData;
import com.calvodex.desktopcentral.Common.Data.LogIn.ServerDiscoverDataKt;
import com.calvodex.desktopcentral.Common.Framework.EditionType;
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection;
import com.calvodex.desktopcentral.Common.Security.AuthUtil;
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants;
import com.calvodex.desktopcentral.Common.tracking.TrackingService;
import com.calvodex.desktopcentral.DCApplication;
import com.calvodex.desktopcentral.Patch.all_systems.data.AllSystemsData;
import com.calvodex.desktopcentral.introduction.DemoServerHelper;
import com.calvodex.desktopcentral.logIn.LoginActionHandler;
import com.calvodex.desktopcentral.som.summary.data.UEMValueFormatter;
import com.calvodex.desktopcentral.supportandsettings.Settings;
import com.calvodex.patchmanagerplus.R;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.squareup.picasso.Picasso;
import com.zoho.apptics.analytics.ZAEvents;
import com.zoho.charts.model.data.ChartData;
import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;
import com.zoho.charts.plot.container.ChartContainer;
import com.zoho.charts.plot.plotdata.PiePlotOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The class has no fields, so the instance methods (the percentage and filter converters, NoData,
 * CancelButtonForFilter, clearFilterPopupSelection) behave the same on any instance, while
 * everything else is static.
 */
public class Utilities {
    /**
     * Returns value1/value2 as a whole-number percentage string rounded by "%.0f", e.g. (1, 3)
     * gives 33.333 and then "33", and (2, 3) gives "67"; the result has no percent sign.
     */
    public String PercentageCalculator(int value1,int value2) {
        double percentageValue = 0.0;
        percentageValue = ((double) value1 / (double) value2) * 100;

        String convertedPercentageValue = "";
        // Both branches format the same way; the NaN check is needed because 0/0 yields NaN, which
        // String.format prints as "NaN", and NaN never equals 100, so it always takes this branch
        // and becomes "0".
        if (percentageValue != 100) {
            convertedPercentageValue = String.format("%.0f", percentageValue);
            convertedPercentageValue = convertedPercentageValue.equals("NaN") ? "0" : convertedPercentageValue;
        } else {
            convertedPercentageValue = String.format("%.0f", percentageValue);
        }
        return convertedPercentageValue;
    }

    /**
     * Treats timeStamp as a count of seconds and reports only the largest non-zero unit, e.g.
     * 90061 s gives minute 1, hour 1, day 1 and returns "1 days"; anything under 60 s leaves all
     * three units at zero and returns "-".
     */
    public static String shortTimeAgo(long timeStamp)
    {
        long minute = (timeStamp % 3600) / 60;
        long hour = (timeStamp % (3600 * 24)) / 3600;
        // Each unit is the remainder within the next larger one, with days taken within a 30-day
        // span, so for example 2678400 seconds yields 1 day rather than 31.
        long days = (timeStamp % (3600 * 24 * 30)) / (3600 * 24);
        String shortTimeAgo = "-";
        if(days > 0)
        {
            shortTimeAgo = days+" days";
        }
        else if(hour > 0)
        {
            shortTimeAgo = hour+" hours";
        }
        else if(minute > 0)
        {
            shortTimeAgo = minute+" minutes";
        }

        return shortTimeAgo;
    }

    /**
     * Formats the span from time1 to time2, both in milliseconds, as hours:minutes:seconds; a
     * time2 of zero or less means the end time is not known and gives "-".
     */
    public static String timeDifference(long time1, long time2) {
        if(time2 > 0) {
            long duration = time2 - time1;
            long second = (duration / 1000) % 60;
            long minute = (duration / (1000 * 60)) % 60;
            // Hours are not wrapped at 24, and no part is zero padded: a duration of 3725000 ms
            // gives "1:2:5", and 90000000 ms gives "25:0:0".
            long hour = (duration / (1000 * 60 * 60));

            return hour + ":" + minute + ":" + second;
        }
        else
        {
            return "-";
        }
    }

    /**
     * Picks the largest non-zero unit of a millisecond span with singular or plural wording, e.g.
     * 3600000 ms gives "1 Hr", 150000 ms gives "2 Mins" and 45000 ms gives "45 Secs"; there is no
     * check on time2 here, unlike timeDifference.
     */
    public static String shortTimeDifference(long time1, long time2) {
        long duration = time2 - time1;
        long second = (duration / 1000) % 60;
        long minute = (duration / (1000 * 60)) % 60;
        long hour = (duration / (1000 * 60 * 60));

        String shortTimeDiff = "";
        if (hour > 0) {
            shortTimeDiff += hour;
            shortTimeDiff += (hour == 1)? " Hr" : " Hrs";
        }
        else if (minute > 0)
        {
            shortTimeDiff += minute + ((minute == 1)? " Min" : " Mins");

        }
        else if (second > 0){
            shortTimeDiff += second + " Secs";
        }
        else{
            // Reached when no unit is positive, such as equal times ("0:0:0") or a negative span,
            // where Java's truncating division gives negative parts, e.g. -5000 ms gives "0:0:-5".
            shortTimeDiff += hour + ":" + minute + ":" + second;
        }

        return shortTimeDiff;
    }

    /**
     * Like shortTimeAgo it reads seconds and uses the same remainders, but prints all three units,
     * e.g. 93784 s gives "1 days, 2 hours, 3 mins"; values of 50 or less give "-".
     */
    public static String longTimeAgo(long timeStamp)
    {
        if(timeStamp > 50)
        {
            long minute = (timeStamp % 3600) / 60;
            long hour = (timeStamp % (3600 * 24)) / 3600;
            long days = (timeStamp % (3600 * 24 * 30)) / (3600 * 24);
            String longTimeAgo = days+" days, "+hour+" hours, "+minute+" mins";

            return longTimeAgo;
        }
        else
        {
            return "-";
        }
    }

    /**
     * Formats epoch milliseconds as two-digit day, abbreviated English month, four-digit year,
     * then 12-hour time with an AM/PM marker; the US locale fixes the month names and the device's
     * default time zone applies, and values of 1000 or less give "-".
     */
    public static String timeStampConversion(long value)
    {
        Date dt = new java.util.Date(value);
        if(value>1000) {
            // A new SimpleDateFormat is built on every call, so no formatter instance is shared
            // between threads.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy, hh:mm a", Locale.US);
            return simpleDateFormat.format(dt);
        }
        else
        {
            return "-";
        }

    }
    /**
     * Accepts epoch milliseconds as text; null or non-numeric input fails isParsableLong and
     * yields "-", and the catch turns any other exception raised while formatting into "-" as
     * well.
     */
    public static String convertStringToTimeStamp(String value1)
    {
        try {
            if(Utilities.isParsableLong(value1))
            {
                long value = Long.parseLong(value1);
                return timeStampConversion(value);
            }
            else
            {
                return "-";
            }
        }
        catch (Exception e)
        {
            return "-";
        }

    }


    /**
     * Turns a byte count string into whole megabytes with integer division by 1048576 (2^20), e.g.
     * "5242880" gives "5 MB" and "1048575" gives "0 MB"; input must be "--" or a decimal string
     * within int range, or parseInt throws and the exception reaches the caller.
     */
    public static String patchSize(String value)
    {
        if(! value.equals("--"))
        {
            int size = Integer.parseInt(value);
            return size/1048576+" MB";
        }
        else
        {
            return "-";
        }

    }

    /**
     * Same thresholds as timeStampConversion but prints only the date part, with no time.
     */
    public static String dateStamp(long value)
    {
        Date dt = new java.util.Date(value);
        if(value>1000) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            return simpleDateFormat.format(dt);
        }
        else
        {
            return "-";
        }

    }

    /**
     * Turns the three "no value" forms (null, "--" and the empty string) into "-" and returns
     * every other string unchanged.
     */
    public String NoData(String value)
    {
        String noData ="-";
        if(value == null || value.equals("--") || value.equals(""))
        {
            return noData;
        }
        else {
            return value;
        }
    }

    /**
     * Sets up the given container as a placeholder donut chart with a 70% hole, the center text
     * "0", no legend, tooltip or entry labels, and a single full ring; it changes and returns the
     * same container object.
     */
    public static ChartContainer summaryDummyGraphConversion(ChartContainer cc,String colorValue) {

        ArrayList<Entry> emptyEntries = new ArrayList<>();
        HashMap<Double, String> xLabels = new HashMap<>();
        List<Integer> grayColorLabel = new ArrayList<>();
        // Colors go to entries in order, so the first (light) color paints the 100-valued entry
        // and forms the visible ring, while colorValue paints the zero slice; colorValue must be a
        // string that Color.parseColor accepts, or it throws.
        grayColorLabel.add(Color.parseColor("#F5F5F2"));
        grayColorLabel.add(Color.parseColor(colorValue));

        cc.getLegend().setEnable(false);

        //setChartOptions
        cc.chart.setDescription(null);

        // The chart must already have pie plot options registered under ZChart.ChartType.PIE; the
        // cast returns that object itself, so the settings below act on the live options.
        PiePlotOptions piePlotOptions = ((PiePlotOptions) cc.chart.getPlotOptions().get(ZChart.ChartType.PIE));
        piePlotOptions.setOuterRingEnabled(false);
        piePlotOptions.setInnerRingEnabled(false);
        piePlotOptions.setCenterCircleEnabled(false);
        piePlotOptions.setDrawCenterText(true);
        piePlotOptions.mDrawHole = true;
        piePlotOptions.mHoleRadiusPercent = 0.70f;
        piePlotOptions.mRotationAngle = 0f;
        piePlotOptions.setCenterText("0");
        piePlotOptions.centerTextSizeInDp = 20;
        piePlotOptions.centerTextColor = Color.parseColor("#000000");
        piePlotOptions.setDrawEntryLabel(false);


        // One entry holds the full 100 and the other 0, so the ring is drawn as a single unbroken
        // color whatever colorValue is.
        emptyEntries.add(new Entry("", 100.0));
        emptyEntries.add(new Entry("", 0.0));
        xLabels.put(0.0, " ");
        xLabels.put(100.0, " ");
        DataSet emptyDataSet = new DataSet(emptyEntries, "", ZChart.ChartType.PIE);
        emptyDataSet.setDrawValues(true);

        cc.tooltipView.setEnable(false);
        // The labels map both entry values, 0.0 and 100.0, to a blank string and is handed to
        // UEMValueFormatter, which formats the drawn values.
        cc.chart.setDefaultValueFormatter(new UEMValueFormatter(xLabels));
        ChartData data = new ChartData(emptyDataSet);
        data.setDrawValues(true);
        emptyDataSet.setColors(grayColorLabel);
        // The data is set only after the colors are assigned to the data set, so the first draw
        // already uses those colors.
        cc.chart.setData(data, true);
        return cc;
    }

    /**
     * Maps a compliance filter label to the server code: "Under licensed" gives "0", "Over
     * licensed" "1", either in-compliance label "2", "Expired" "3", "Not Available" "-1"; matching
     * is exact and case-sensitive, any other label gives "", and a null label throws.
     */
    public String ComplianceStatusFilterConvertor(String FilterValue)
    {
        String convertedFilterValue = "";
        if(FilterValue.equals("Under licensed")) {
            convertedFilterValue = "0";
        }
        else if(FilterValue.equals("Over licensed"))
        {
            convertedFilterValue = "1";
        }
        else if(FilterValue.equals("In Compliance") || FilterValue.equals("License In Compliance"))
        {
            convertedFilterValue = "2";
        }
        else if(FilterValue.equals("Expired"))
        {
            convertedFilterValue = "3";
        }
        else if(FilterValue.equals("Not Available"))
        {
            convertedFilterValue = "-1";
        }
        else
        {
            convertedFilterValue = "";
        }
        return convertedFilterValue;
    }

    /**
     * Maps license type labels to codes ("Commercial" gives "1", "Non Commercial" "2",
     * "Unidentified" "0"); other labels give "", and matching is case-sensitive.
     */
    public String LicenseTypeFilterConvertor(String FilterValue)
    {
        String convertedFilterValue = "";
        if(FilterValue.equals("Commercial")) {
            convertedFilterValue = "1";
        }
        else if(FilterValue.equals("Non Commercial"))
        {
            convertedFilterValue = "2";
        }
        else if(FilterValue.equals("Unidentified"))
        {
            convertedFilterValue = "0";
        }
        else
        {
            convertedFilterValue = "";
        }
        return convertedFilterValue;
    }

    /**
     * Maps access type labels to codes ("Allowed" gives "1", "Prohibited" "2", "Not Assigned"
     * "0"); anything else gives "".
     */
    public String AccessTypeFilterConvertor(String FilterValue)
    {
        String convertedFilterValue = "";
        if(FilterValue.equals("Allowed")) {
            convertedFilterValue = "1";
        }
        else if(FilterValue.equals("Prohibited"))
        {
            convertedFilterValue = "2";
        }
        else if(FilterValue.equals("Not Assigned"))
        {
            convertedFilterValue = "0";
        }
        else
        {
            convertedFilterValue = "";
        }
        return convertedFilterValue;
    }


    /**
     * Maps live status labels to codes ("Live" gives "1", "Down" "2", "Unknown" "3"); anything
     * else gives "".
     */
    public String LiveStatusFilterConvertor(String FilterValue)
    {
        String convertedFilterValue = "";
        if(FilterValue.equals("Live")) {
            convertedFilterValue = "1";
        }
        else if(FilterValue.equals("Down"))
        {
            convertedFilterValue = "2";
        }
        else if(FilterValue.equals("Unknown"))
        {
            convertedFilterValue = "3";
        }
        else
        {
            convertedFilterValue = "";
        }
        return convertedFilterValue;
    }

    /**
     * The only converter that ignores case, so "32 BIT" also matches; it rewrites the label to its
     * hyphenated form, e.g. "64 bit" becomes "64-bit", and any other label gives "".
     */
    public String OsCompatibilityFilterConvertor(String FilterValue)
    {
        String convertedFilterValue = "";
        if(FilterValue.equalsIgnoreCase("32 bit")) {
            convertedFilterValue = "32-bit";
        }
        else if(FilterValue.equalsIgnoreCase("64 bit"))
        {
            convertedFilterValue = "64-bit";
        }
        else
        {
            convertedFilterValue = "";
        }
        return convertedFilterValue;
    }

    /**
     * Maps scan status labels to codes, starting at "-1" for "Not Done" and rising through
     * "Failed" "0" and "In Progress" "1" to "Success" "2"; anything else gives "".
     */
    public String ScanStatusFilterConvertor(String FilterValue)
    {
        String convertedFilterValue = "";
        if(FilterValue.equals("Not Done")) {
            convertedFilterValue = "-1";
        }
        else if(FilterValue.equals("Failed"))
        {
            convertedFilterValue = "0";
        }
        else if(FilterValue.equals("In Progress"))
        {
            convertedFilterValue = "1";
        }
        else if(FilterValue.equals("Success"))
        {
            convertedFilterValue = "2";
        }
        else
        {
            convertedFilterValue = "";
        }
        return convertedFilterValue;
    }

    /**
     * Builds the text for a removable filter chip: names longer than 15 characters are cut to 12
     * plus "...", keeping the total at 15, and "   x" (three spaces and an x) is appended.
     */
    public Spannable CancelButtonForFilter(String FilterKeyValue)
    {
        String FilterName = FilterKeyValue;
        if(FilterName.length() > 15)
        {
            FilterName = FilterName.substring(0,12)+"...";
        }
        Spannable FilterValue = new SpannableString(FilterName+"   x");
        // The gray span covers just the four appended characters; for a 21-character name
        // truncated to 15 it runs from index 15 to 19, so the name keeps its default color.
        FilterValue.setSpan(new ForegroundColorSpan(Color.parseColor("#cccccc")), FilterName.length(), (FilterName+"   x").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return FilterValue;

    }

    /**
     * Resets each given filter dialog to the "no selection" index -1 and skips null entries, so
     * callers can pass dialogs that were never created.
     */
    public void clearFilterPopupSelection(FilterDialog... tableFilterDialogObjects) {
        for (FilterDialog filterDialog : tableFilterDialogObjects) {
            if(filterDialog != null){
                filterDialog.setSelection(-1);
            }
        }
    }

    /**
     * Installs a scroll listener that lets pull-to-refresh start only when the list is at its very
     * top; setting it replaces any scroll listener the list already had.
     */
    public static void resolveSwipeAndListScroll(final ListView listView, final SwipeRefreshLayout swipeRefreshLayout)
    {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                //for isScroll-on-top check for ListViews
                if (listView.getChildAt(0) != null)
                {
                    // Both checks are needed: the first visible position can be 0 while that row
                    // is partly scrolled off, which gives a negative top; when the list has no
                    // rows the enabled state is left unchanged.
                    swipeRefreshLayout.setEnabled(listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0);
                }

            }
        });
    }

    /**
     * Counts as a tablet only when the current width is strictly more than 640 dp, so exactly 640
     * gives false; since screenWidthDp follows the current configuration, the answer can change
     * with rotation.
     */
    public static boolean isTablet(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        float sw = configuration.screenWidthDp;
        if(sw > 640)
            return true;
        else
            return false;
    }

    /**
     * Looks up string as the name of a string resource (unless it is "--") and uses the resource
     * text if one exists, otherwise the name itself; it then fills single-digit placeholders in
     * order with the "@@@"-separated args and strips every brace.
     */
    public static String formatArgString(Context context, String string, String args)
    {
        if(!string.equals("--")) {
            int resId = context.getResources().getIdentifier(string, "string", context.getPackageName());

            if (resId != 0) {
                string = context.getString(resId);
            }
        }
        String formattedString = string;
        // An empty args string still splits into one empty element, so the first digit in the text
        // is replaced with nothing.
        String[] arguments = args.split("@@@");

        int searchFrom = 0;
        for(String argument : arguments) {
            Matcher matcher = Pattern.compile("\\d").matcher(formattedString);
            // Each argument replaces the next digit found from searchFrom, by position rather than
            // by the digit's value; any digit counts, including digits that are ordinary text, and
            // arguments left over once no digit remains are ignored.
            if (matcher.find(searchFrom)) {
                formattedString = formattedString.substring(0, matcher.start()) + argument + formattedString.substring(matcher.end());
                // Moving searchFrom past the inserted text keeps digits inside an argument from
                // being treated as placeholders: "{0} of {1}" with "3@@@10" becomes "{3} of {1}",
                // then "{3} of {10}", then "3 of 10" after the braces are stripped.
                searchFrom = matcher.start() + argument.length();
            }
        }

        formattedString = formattedString.replace("{", "");
        formattedString = formattedString.replace("}", "");

        return formattedString;
    }

    /**
     * Applies the color resource and title that the Severity value carries, so the label's look
     * follows the enum entry.
     */
    public static void setSeverity(TextView textView, Enums.Severity severity) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), severity.colorId));
        textView.setText(severity.title);
    }

    /**
     * When the server build number has not been stored, 1 is used instead, so every threshold
     * above 1 reports false.
     */
    public static boolean isBuildGreaterThanOrEqualTo(Context context, int buildNumber) {
        int buildNo = ServerDiscoverDataKt.isBuildNumberAvailable(context) ? ServerDiscoverDataKt.getBuildNumber(context) : 1;
        return buildNo >= buildNumber;
    }

    /**
     * The range is half-open: fromBuildNo counts as in range and toBuildNo does not, e.g. 100300
     * lies in [100225, 100370); an unknown build counts as 1 here too.
     */
    public static boolean isBuildInRange(Context context, int fromBuildNo, int toBuildNo)
    {
        boolean isInRange = false;
        int buildNo = ServerDiscoverDataKt.isBuildNumberAvailable(context) ? ServerDiscoverDataKt.getBuildNumber(context) : 1;
        if(buildNo >= fromBuildNo && buildNo < toBuildNo){
            isInRange = true;
        }
        return isInRange;
    }

    /**
     * Needs both the stored MSP flag and a server build of at least 100225.
     */
    public static boolean isMSPCompatible(Context context) {
        boolean isMSPServer = ServerData.getIsMsp(context);
        boolean isBuildCompatible = isBuildGreaterThanOrEqualTo(context, 100225);

        return isMSPServer && isBuildCompatible;
    }

    /**
     * Any one of the three conditions is enough: a cloud login, build 100686 or later, or the app
     * flavor that BuildConfigConstants.isPMP detects.
     */
    public static boolean isPatchConfigCompatible(Context context){
        return isCloudConnection(context) || isBuildGreaterThanOrEqualTo(context, 100686) || BuildConfigConstants.isPMP(context);
    }

    /**
     * Starts from "api/1.3" and lowers the version only when a build number is known: below 100370
     * it becomes "api/1.1", or "api/1.0" when also below 100225; e.g. build 100300 gives
     * "api/1.1", and an unknown build keeps "api/1.3".
     */
    public static String getAuthApiVersion(Context context) {
        String apiVersion = "api/1.3";
        boolean isApiIntroduced = ServerDiscoverDataKt.isBuildNumberAvailable(context);
        boolean buildDeprecatingApi1_3 = !isBuildGreaterThanOrEqualTo(context, 100370) && isApiIntroduced;
        boolean buildDeprecatingApi1_3_1 = !isBuildGreaterThanOrEqualTo(context, 100420) && isApiIntroduced;
        boolean buildDeprecatingApi1_1 = !isBuildGreaterThanOrEqualTo(context, 100225) && isApiIntroduced;
        if(buildDeprecatingApi1_3) {
            apiVersion = buildDeprecatingApi1_1 ? "api/1.0" : "api/1.1";
        }
        // The isPMP branch replaces whatever was chosen above: cloud logins and known builds below
        // 100420 get "api/1.0" and all others "api/1.3", so for example PMP build 100400 gives
        // "api/1.0".
        if (BuildConfigConstants.isPMP(context)) {
            apiVersion = (isCloudConnection(context) || buildDeprecatingApi1_3_1) ? "api/1.0" : "api/1.3";
        }
        return apiVersion;
    }

    /**
     * Reads the stored API version and falls back to "api/1.3" when none is saved; it does not
     * call getAuthApiVersion.
     */
    public static String getApiVersionToBeUsed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        return sharedPreferences.getString(context.getString(R.string.Api_Version_To_Be_Used),"api/1.3");
    }

    /**
     * Reads the stored cloud-login flag; it is false until something writes the key, and most of
     * the build and alert checks in this class depend on it.
     */
    public static boolean isCloudConnection(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.is_cloud_login),false);
    }

    /**
     * Chooses the product scope prefix from the flavor checks; if none matches the prefix is empty
     * and every scope then starts with a dot.
     */
    public static String getApiScope(Context context) {
        String product = "";
        if (BuildConfigConstants.isDC(context) || BuildConfigConstants.isDCMSP(context)) {
            product = "DesktopCentralCloud";
        } else if(BuildConfigConstants.isPMP(context)) {
            product = "PatchManagerPlusCloud";
        } else if(BuildConfigConstants.isRAP(context)){
            product = "RemoteAccessPlusCloud";
        }

        String scopePrefix = product;
        String scope = scopePrefix + ".restapi.READ," + scopePrefix + ".restapi.CREATE," + scopePrefix + ".restapi.UPDATE";

        // With the restapi scopes this makes 12 base scopes (restapi 3, Common 3, SOM 2, Tools 2,
        // RemoteControl 2), all comma-separated with no spaces.
        scope = scope + "," + scopePrefix + ".Common.READ," + scopePrefix + ".Common.CREATE," + scopePrefix + ".Common.UPDATE," + scopePrefix + ".SOM.READ," + scopePrefix + ".SOM.UPDATE," + scopePrefix + ".Tools.READ," + scopePrefix + ".Tools.UPDATE,"+ scopePrefix + ".RemoteControl.READ,"+ scopePrefix + ".RemoteControl.UPDATE";
        // The flavor blocks add more: the isDC/isPMP/isDCMSP checks add the two PatchMgmt scopes,
        // and the isDC/isDCMSP checks also add two Inventory scopes and four unprefixed MDM
        // scopes, giving 20 for those flavors, 14 for isPMP and 12 otherwise.
        if (BuildConfigConstants.isDC(context) || BuildConfigConstants.isPMP(context) || BuildConfigConstants.isDCMSP(context)) {
            scope = scope + "," + scopePrefix + ".PatchMgmt.READ," + scopePrefix + ".PatchMgmt.UPDATE";
        }

        if (BuildConfigConstants.isDC(context) || BuildConfigConstants.isDCMSP(context)) {
            scope = scope + "," + scopePrefix + ".Inventory.READ," + scopePrefix + ".Inventory.UPDATE";
        }

        if (BuildConfigConstants.isDC(context) || BuildConfigConstants.isDCMSP(context)) {
            scope = scope + ",MDMOnDemand.MDMInventory.READ,MDMOnDemand.MDMInventory.WRITE,MDMOnDemand.MDMUser.ALL,MDMOnDemand.MDMDeviceMgmt.READ";
        }

        return scope;
    }

    /**
     * The context must be an Activity, because it is cast to read the focused view; with nothing
     * focused there is no window token to pass, so it returns without touching the keyboard.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ((Activity) context).getCurrentFocus();
        if (view == null) {
            return;
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Asks PackageManager for the package's info and treats NameNotFoundException as not
     * installed; the GET_ACTIVITIES flag only widens the info fetched and does not change the
     * yes/no result.
     */
    public static boolean isAppInstalled(Activity activity, String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reports whether Integer.parseInt accepts the text; null, blank, decimals and values outside
     * int range all raise NumberFormatException and give false.
     */
    public static boolean isParsableInt(String value) {
        try{
            Integer.parseInt(value);
        }catch(NumberFormatException e){
            return false;
        }
        return true;
    }

    /**
     * Same test with Long.parseLong, so values such as "3000000000" that are too large for an int
     * still pass.
     */
    public static boolean isParsableLong(String value) {
        try{
            Long.parseLong(value);
        }catch(NumberFormatException e){
            return false;
        }
        return true;
    }

    /**
     * Double.parseDouble accepts more than the integer checks, for example "1e3", "NaN" and text
     * with surrounding whitespace.
     */
    public static boolean isParsableDouble(String value) {
        try {
            Double.parseDouble(value);
        }catch(NumberFormatException e){
            return false;
        }
        return true;
    }

    /**
     * Converts pixels to dp by dividing by the density ratio densityDpi/160 and rounding, e.g. 300
     * px at 480 dpi gives 300 / 3.0 = 100.
     */
    public static int convertPixelsToDp(int px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return Math.round(px / (metrics.densityDpi / 160f));
    }

    /**
     * Uses the system Resources instead of a Context, so no Context is needed; the result is not
     * rounded, e.g. 16 dp at density 2.0 gives 32.0.
     */
    public static float convertDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * A null logoUrl leaves the image view as it is; otherwise the URL is built from the current
     * connection mode and server name, and Picasso loads it with a placeholder drawable shown
     * while the image loads.
     */
    public static void setCustomerLogo(Context context, String logoUrl, ImageView companyLogoImageView) {
        if (logoUrl != null) {
            String connectionMode = NetworkConnection.getInstance(context).getConnectionMode();
            String serverName = NetworkConnection.getInstance(context).getServerName();
            String customerLogoUrl = getCustomerLogoUrl(connectionMode, serverName, logoUrl);
            Picasso.with(context).load(customerLogoUrl).placeholder(R.drawable.customer_placeholder).into(companyLogoImageView);
        }
    }

    /**
     * Concatenates scheme, "://", server name and logo path with no separator added, so logoUrl
     * must start with its own "/".
     */
    public static String getCustomerLogoUrl(String connectionMode, String serverName, String logoUrl) {
        return connectionMode + "://" + serverName + logoUrl;
    }

    /**
     * The 11 colors are added twice in the same order, so entries i and i + 11 match and the list
     * holds 22 entries.
     */
    public static ArrayList<Integer> getDashboardThemeColors() {
        ArrayList<Integer> graphColors = new ArrayList<>();
        graphColors.add(Color.parseColor("#40a8e2")); // Blue
        graphColors.add(Color.parseColor("#f1ad43")); // Orange
        graphColors.add(Color.parseColor("#49ae48")); // Green
        graphColors.add(Color.parseColor("#f65854")); // Red
        graphColors.add(Color.parseColor("#333366")); // Navy blue
        graphColors.add(Color.parseColor("#ffd200")); // Yellow
        graphColors.add(Color.parseColor("#cc6699")); // Purple
        graphColors.add(Color.parseColor("#673AB7")); //Deep Purple
        graphColors.add(Color.parseColor("#607d8b")); //Blue Grey
        graphColors.add(Color.parseColor("#1DE9B6")); //Teal A400 - Light Green
        graphColors.add(Color.parseColor("#b388ff")); //Deep Purple A100 - Light Purple

        graphColors.add(Color.parseColor("#40a8e2")); // Blue

        graphColors.add(Color.parseColor("#f1ad43")); // Orange
        graphColors.add(Color.parseColor("#49ae48")); // Green
        graphColors.add(Color.parseColor("#f65854")); // Red
        graphColors.add(Color.parseColor("#333366")); // Navy blue
        graphColors.add(Color.parseColor("#ffd200")); // Yellow
        graphColors.add(Color.parseColor("#cc6699")); // Purple
        graphColors.add(Color.parseColor("#673AB7")); //Deep Purple
        graphColors.add(Color.parseColor("#607d8b")); //Blue Grey
        graphColors.add(Color.parseColor("#1DE9B6")); //Teal A400 - Light Green
        graphColors.add(Color.parseColor("#b388ff")); //Deep Purple A100 - Light Purple

        return graphColors;
    }

    /**
     * Unlike getDashboardThemeColors these are color resource IDs, not ARGB values, so callers
     * must resolve them, for example with ContextCompat.getColor, before drawing.
     */
    public static ArrayList<Integer> getSomGraphColors() {
        ArrayList<Integer> graphColors = new ArrayList<>();
        graphColors.add(R.color.green);
        graphColors.add(R.color.yellow);
        graphColors.add(R.color.graph_purple);
        graphColors.add(R.color.red);
        graphColors.add(R.color.orange);

        return graphColors;
    }

    /**
     * Scans the drawer items in order and stops at the first one with the given identifier; it
     * returns false for an empty drawer.
     */
    public static boolean doesDrawerContainDrawerItem(Drawer navigationDrawer, long drawerIdentifier) {
        boolean doesContain = false;
        List<IDrawerItem> drawerItems = navigationDrawer.getDrawerItems();
        for (IDrawerItem item : drawerItems) {
            if(item.getIdentifier() == drawerIdentifier) {
                doesContain = true;
                break;
            }
        }
        return doesContain;
    }

    /**
     * Logs out only when the app was flagged as rooted and a session exists, so calling it on
     * every launch leaves non-rooted or logged-out states alone.
     */
    public static void logoutUserForRootedDevice(Activity activity) {
        boolean isAppRooted = DCApplication.getIsAppRooted();
        if(isAppRooted && LoginActionHandler.isAppLoggedIn(activity)) {
            LoginActionHandler.logout(activity);
        }
    }

    /**
     * Shows a non-cancelable root alert whose only action records an analytics event and closes
     * the app, so the user cannot go on using a rooted device.
     */
    public static void checkAndShowRootDetectAlert(Activity activity) {
        boolean isAppRooted = DCApplication.getIsAppRooted();
        if(isAppRooted) {
            AlertMessageBuilder.AlertBuilder alertBuilder = new AlertMessageBuilder.AlertBuilder(activity, AlertObject.ROOT_ALERT);
            alertBuilder.setAlertDialogClickListener(view -> {
                TrackingService trackingService = TrackingService.INSTANCE;
                trackingService.addEvent(ZAEvents.Root_Detection.Root_Detect_Alert_Close_App_Clicked);
                // From API 21, finishAndRemoveTask also drops the task from the recents list;
                // older versions fall back to finishing every activity in the affinity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.finishAndRemoveTask();
                } else {
                    activity.finishAffinity();
                }
            });
            alertBuilder.setCancelable(false);
            alertBuilder.show();
        }
    }

    /**
     * Only the exact lowercase stored mode "http" counts; a missing key gives "" and therefore
     * false.
     */
    public static boolean isInHttpMode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        String connectionMode = sharedPreferences.getString(context.getString(R.string.connection_mode), "");
        return connectionMode != null && connectionMode.equals("http");
    }

    /**
     * Warns only for on-premise logins on devices not flagged as rooted whose stored mode is
     * "http"; the dialog cannot be dismissed and its button logs the user out with the extra flag
     * set to true when a session exists.
     */
    public static void checkAndShowInHttpModeAlert(Context context, String fromActivity) {
        boolean isCloudConnection = isCloudConnection(context);
        if (!isCloudConnection) {
            boolean isAppRooted = DCApplication.getIsAppRooted();
            if (!isAppRooted) {
                boolean isHttpMode = isInHttpMode(context);
                if (isHttpMode) {
                    AlertMessageBuilder.AlertBuilder alertBuilder = new AlertMessageBuilder.AlertBuilder(context, AlertObject.HTTP_MODE_ALERT);
                    alertBuilder.setAlertDialogClickListener(view -> {
                        TrackingService trackingService = TrackingService.INSTANCE;
                        trackingService.addEvent(ZAEvents.Http_mode_security_alert.Login_Again_Btn_clicked);
                        boolean isAlreadyLoggedIn = LoginActionHandler.isAppLoggedIn(context);
                        if (isAlreadyLoggedIn) {
                            LoginActionHandler.logout(context, true);
                        }
                    });
                    alertBuilder.setCancelable(false);
                    alertBuilder.show();

                    // The "shown" event, tagged with the calling screen's name, is sent as soon as
                    // the alert appears, whether or not the user ever taps its button.
                    HashMap<String, String> additionalData = new HashMap<>();
                    additionalData.put("From Activity", fromActivity);
                    TrackingService trackingService = TrackingService.INSTANCE;
                    trackingService.addEvent(ZAEvents.Http_mode_security_alert.Http_mode_security_alert_shown, additionalData);
                }
            }
        }
    }

    /**
     * Writes the valid on-premise server flag through SharedPrefHelper; hasValidOnPremiseServer
     * reads the same key back.
     */
    public static void setCheckForValidOnPremiseServer(Context context, boolean value) {
        SharedPrefHelper.INSTANCE.putBoolean(context, R.string.Has_Valid_OnPremise_Server, value);
    }

    /**
     * Reads that flag from the preferences file named by shared_preference_name; it is false until
     * setCheckForValidOnPremiseServer stores true.
     */
    public static boolean hasValidOnPremiseServer(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.Has_Valid_OnPremise_Server), false);
    }

    /**
     * Can only set the startup flag to true; nothing in this class clears it again.
     */
    public static void showCloudOrOnPremisePageOnStartup(Context context) {
        SharedPrefHelper.INSTANCE.putBoolean(context, R.string.dc_mobileapp_show_cloudOrOnPremiseSelector_onStartup, true);
    }

    /**
     * Reads the startup flag that showCloudOrOnPremisePageOnStartup sets, and returns false if it
     * was never set.
     */
    public static boolean canShowCloudOrOnPremisePageOnStartup(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.dc_mobileapp_show_cloudOrOnPremiseSelector_onStartup), false);
    }

    /**
     * True when at least one installed activity resolves the intent; callers use it before
     * startActivity so a missing handler does not cause ActivityNotFoundException.
     */
    public static boolean isExplicitAppIntentSupported(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * Returns the stored user ID or "", and sends an Invalid_UserId event each time the ID is
     * empty so such cases can be counted.
     */
    public static String getCurrentUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString(context.getString(R.string.user_id), "");
        if (userId.isEmpty()){
            HashMap<String, String> map = new HashMap<>();
            map.put("Empty User ID", userId);
            TrackingService.INSTANCE.addEvent(ZAEvents.Notification.Invalid_UserId, map);
            userId = "";
        }
        return userId;
    }

    /**
     * The flag read here is set by showSecurityEnhancementAlert, so true means that alert has
     * already been shown.
     */
    public static boolean isAppLockAlertShown(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.dc_mobileapp_showAppLockAlert), false);
    }

    /**
     * Shows the privacy and security warning at most once per install and never for the demo
     * server; one button opens the Settings screen and the other dismisses and calls
     * AuthUtil.showInitialAppLockMandateWarning with false.
     */
    public static void showSecurityEnhancementAlert(Context context) {
        boolean privacyDialogAlreadyShown = isAppLockAlertShown(context);
        if (!privacyDialogAlreadyShown) {
            if (!DemoServerHelper.checkIfDemoServerSetup(context)) {
                AlertDialogView.DcAlertDialog alertDialog = new AlertDialogView.DcAlertDialog(context)
                        .setTitle(context.getString(R.string.dc_mobileapp_common_security_privacy_warning_title))
                        .setMessage(context.getString(R.string.dc_mobileapp_common_security_privacy_warning_msg))
                        .setNegativeButton(context.getString(R.string.dc_mobileapp_security_privacy_warning_positive_btn_text), (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(context, Settings.class);
                            context.startActivity(intent);
                        })
                        .setPositiveButton(context.getString(R.string.dc_mobileapp_common_later),(dialog, which) -> {
                            dialog.dismiss();
                            AuthUtil.showInitialAppLockMandateWarning(context, false);
                        })
                        .setCancelable(true);
                alertDialog.show();
                // The shown flag is stored right after show(), before any button is pressed, so
                // cancelling the dialog still counts as shown.
                SharedPrefHelper.INSTANCE.putBoolean(context, R.string.dc_mobileapp_showAppLockAlert, true);
            }
        }
    }

    /**
     * Opens the dialer with the number filled in but does not place the call; if no app handles
     * ACTION_DIAL, nothing happens.
     */
    public static void goToDialPad(Context context, String contactNo) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactNo));
        if(isExplicitAppIntentSupported(context, callIntent)) {
            context.startActivity(callIntent);
        }
    }

    /**
     * The message argument is a string resource ID; the single button opens this app's system
     * details page, where the user can grant a permission that can no longer be requested in-app.
     */
    public static void promptForPermissionViaSettings(Context context, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dc_mobileapp_common_open_settings, (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Buttons can only be recolored after show(), because AlertDialog.getButton returns null
        // until the dialog has been created.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color));
    }

    /**
     * Allow hands the permission to the launcher, and Deny stores true under the preference key
     * whose resource ID is askPermissionPrefKey, which lets callers stop asking; closing the
     * dialog any other way records nothing.
     */
    public static void showPermissionRationaleDialog(Context context, ActivityResultLauncher<String> launcher, String permission, int permissionRationaleMessageId, int askPermissionPrefKey) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(permissionRationaleMessageId));
        builder.setPositiveButton(R.string.dc_mobileapp_common_allow, (dialog, which) -> {
            launcher.launch(permission);
        }).setNegativeButton(R.string.dc_mobileapp_common_deny, (dialog, which) -> {
            SharedPrefHelper.INSTANCE.putBoolean(context, askPermissionPrefKey, true);
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_black_color));
    }

    /**
     * Returns the installed versionName or "" when the package lookup fails; because the value is
     * appended to "", a null versionName would come back as the text "null".
     */
    public static String getCurrentMobileAppVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName += pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("GetAppVersion-Err",e.toString());
        }
        return versionName;
    }

    /**
     * Shows a rating prompt after a 3-second delay, but only while this action's flag (true by
     * default) is still set and the date gate allows it; the flag is checked first, so the date
     * check, which also saves today's date, runs only for actions still eligible.
     */
    public static void checkAndShowInAppRating(Activity context, Enums.InAppRatingActions inAppRatingAction) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
        if(sharedPrefs.getBoolean(context.getString(inAppRatingAction.resId), true) && checkDateToShowInAppRating(context)){
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // From API 21 the Play in-app review flow is used, and older devices get the
                    // app's own rate-us dialog.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        showInAppReviewDialog(context, inAppRatingAction);
                    else
                        showRateUsDialog(context, inAppRatingAction);
                }
            }, 3000);
        }
    }

    /**
     * Allows the prompt on the first ever check or when at least two whole days have passed since
     * the saved date, and saves today each time it allows, so the date is saved even if no prompt
     * appears later.
     */
    private static boolean checkDateToShowInAppRating(Activity context) {
        boolean shouldShow = false;
        Date todaysDate = new Date(System.currentTimeMillis());
        long todaysTimeInMillis = todaysDate.getTime();
        long lastTimeToShowInAppReview = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE).getLong(context.getString(R.string.dc_mobileapp_in_app_rating_shown_date), 0);

        if(lastTimeToShowInAppReview == 0) {
            shouldShow = true;
            SharedPrefHelper.INSTANCE.putLong(context, R.string.dc_mobileapp_in_app_rating_shown_date, todaysTimeInMillis);
        }else{
            Date lastShownDate = new Date(lastTimeToShowInAppReview);
            long daysSinceLastShown = Utilities.compareDates(lastShownDate, todaysDate);
            // Whole days are truncated, e.g. a gap of 47 hours counts as 1 day and is refused,
            // while 48 hours counts as 2 and is allowed.
            if(daysSinceLastShown >= 2) {
                shouldShow = true;
                SharedPrefHelper.INSTANCE.putLong(context, R.string.dc_mobileapp_in_app_rating_shown_date, todaysTimeInMillis);
            }
        }

        return shouldShow;
    }

    /**
     * Counts whole 24-hour periods from d1 to d2, dropping any remainder, e.g. 3 days 23 hours
     * gives 3; if d2 is before d1 the result is 0, never negative.
     */
    public static Long compareDates(Date d1, Date d2)
    {
        long diff = d2.getTime() - d1.getTime();
        long diffDays = diff / (24 * 60 * 60 * 1000);

        if(diffDays <0) {
            return 0L;
        } else {
            return diffDays;
        }
    }

    /**
     * Runs two async steps, requesting a ReviewInfo and then launching the flow with it; if the
     * request fails the failure is only logged and the action flag stays set, so a later check can
     * try again.
     */
    private static void showInAppReviewDialog(Activity context, Enums.InAppRatingActions inAppRatingActions) {
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(context, reviewInfo);
                // Only a successful launch clears the action's flag, which stops this action from
                // prompting again, and records which action led to the prompt.
                flow.addOnCompleteListener(reviewTask -> {
                    if (reviewTask.isSuccessful()) {
                        HashMap<String, String> additionalData = new HashMap<>();
                        additionalData.put("Review Status", reviewTask.toString());
                        trackInAppRating(inAppRatingActions, additionalData);
                        SharedPrefHelper.INSTANCE.putBoolean(context, inAppRatingActions.resId, false);
                    }
                    Log.d("review", reviewTask.toString());
                    Log.d("review-success", String.valueOf(reviewTask.isSuccessful()));
                });
            } else {
                Log.d("review", "task failure");
            }
        });
    }

    /**
     * Fallback prompt: "Rate now" opens the store listing, records the event and clears the
     * action's flag, while "Later" does nothing, so the flag stays and the two-day date gate
     * decides when it may show again.
     */
    private static void showRateUsDialog(Context context, Enums.InAppRatingActions inAppRatingAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.dc_mobileapp_contactus_feedback_thanks)+ "\n" +context.getString(R.string.dc_mobileapp_contactus_rateUsDialog_title));
        builder.setMessage(R.string.dc_mobileapp_contactus_rateUsDialog_msg);

        builder.setPositiveButton(R.string.dc_mobileapp_contactus_rateUsDialog_rateNow, (dialog, which) -> {
            goToPlayStoreForReview(context);
            trackInAppRating(inAppRatingAction, new HashMap<>());
            SharedPrefHelper.INSTANCE.putBoolean(context, inAppRatingAction.resId, false);
        });

        builder.setNegativeButton(R.string.dc_mobileapp_contactus_rateUsDialog_later, (dialog, which) -> {

        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_blue_color));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.alert_dialog_btn_black_color));
    }

    /**
     * Tries the market: scheme first, which opens a store app, and falls back to the store's web
     * page in a browser when no activity handles it.
     */
    private static void goToPlayStoreForReview(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Maps each rating action to its own event; the first seven cases pass the extra data on,
     * while the MDM cases send the event without it, and a value with no case here sends nothing.
     */
    private static void trackInAppRating(Enums.InAppRatingActions rateFeatures, HashMap<String, String> additionalData) {
        TrackingService trackingService = TrackingService.INSTANCE;
        switch(rateFeatures) {
            case ZIA:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_Zia_Shown, additionalData);
                break;
            case CMD_PROMPT:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_Cmd_Prompt_Shown, additionalData);
                break;
            case LIKE_FEEDBACK:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_Like_Feedback_Shown, additionalData);
                break;
            case PATCH_DEPLOY:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_Patch_Deploy_Shown, additionalData);
                break;
            case REMOTE_RESTART:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_Restart_Shown, additionalData);
                break;
            case REMOTE_SHUTDOWN:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_Remote_Shutdown_Shown, additionalData);
                break;
            case MDM_LOCATE_DEVICE:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_MDM_Locate_Device_Shown, additionalData);
                break;
            case MDM_PAUSE_KIOSK:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_MDM_Pause_Kiosk_Shown);
                break;
            case MDM_RESUME_KIOSK:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_MDM_Resume_Kiosk_Shown);
                break;
            case MDM_REMOTE_LOCK:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_MDM_RemoteLock_Shown);
                break;
            case MDM_CLEAR_PASSCODE:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_MDM_ClearPasscode_Shown);
                break;
            case MDM_RESET_PASSCODE:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_MDM_ResetPasscode_Shown);
                break;
            case MDM_RESTART_DEVICE:
                trackingService.addEvent(ZAEvents.Update_And_Rating.In_App_Rating_MDM_Restart_Shown);
                break;
        }
    }

    /**
     * Sets clickable and enabled to the same value on the view and, depth first, on every
     * descendant; listeners already attached are left in place, and a null view does nothing.
     */
    public static void setClickableForAllChildViews(View view, boolean attachOnClickListener) {
        if (view != null) {
            view.setClickable(attachOnClickListener);
            view.setEnabled(attachOnClickListener);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    setClickableForAllChildViews(viewGroup.getChildAt(i), attachOnClickListener);
                }
            }
        }
    }

    /**
     * Decodes the drawable resource, which must be a bitmap so that decoding does not return null,
     * then returns a rotated copy; a 90-degree turn swaps width and height in the result.
     */
    public static Bitmap rotateImageView(Context context, float rotationDegrees, int drawableResourcePath) {
        Matrix matrix = new Matrix();
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), drawableResourcePath);
        matrix.postRotate(rotationDegrees);
        // Scaling to the bitmap's own size makes a same-size copy before the rotation is applied
        // to it.
        bm = Bitmap.createScaledBitmap(bm, bm.getWidth(), bm.getHeight(), true);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * Sends the first-open event once per install; after that the stored flag is true and later
     * calls do nothing.
     */
    public static void trackFirstTimeAppOpen(Context context) {
        SharedPrefHelper sharedPrefHelper = SharedPrefHelper.INSTANCE;
        SharedPreferences shardPrefs = sharedPrefHelper.getInstance(context);
        boolean isFirstTimeOpen = shardPrefs.getBoolean(context.getString(R.string.first_time_app_open), false); //False by Default
        if (!isFirstTimeOpen) {
            TrackingService.INSTANCE.addEvent(ZAEvents.First_time_app_open_and_login.First_time_app_open);
            SharedPrefHelper.INSTANCE.putBoolean(context, R.string.first_time_app_open, true);
        }
    }

    /**
     * Fires only after trackFirstTimeAppOpen has set the open flag, and only once, splitting the
     * event into a cloud or on-premise variant; if called before any open was recorded it does
     * nothing and stays pending.
     */
    public static void trackFirstTimeAppLogin(Context context){
        SharedPrefHelper sharedPrefHelper = SharedPrefHelper.INSTANCE;
        SharedPreferences shardPrefs = sharedPrefHelper.getInstance(context);
        boolean isFirstTimeOpened = shardPrefs.getBoolean(context.getString(R.string.first_time_app_open), false); //False by Default
        boolean isFirstTimeLogin = shardPrefs.getBoolean(context.getString(R.string.first_time_app_login), true); //True by Default
        if (isFirstTimeOpened && isFirstTimeLogin) {
            TrackingService.INSTANCE.addEvent(ZAEvents.First_time_app_open_and_login.First_time_app_login);
            if (isCloudConnection(context)){
                TrackingService.INSTANCE.addEvent(ZAEvents.First_time_app_open_and_login.Cloud_First_time_app_login);
            } else {
                TrackingService.INSTANCE.addEvent(ZAEvents.First_time_app_open_and_login.OP_First_time_app_login);
            }
            SharedPrefHelper.INSTANCE.putBoolean(context, R.string.first_time_app_login, false);
        }

    }

    /**
     * Despite the counting wording, the flag (true by default) is cleared after the first event,
     * so each install sends this event only once.
     */
    public static void trackTotalLogin(Context context){
        SharedPrefHelper sharedPrefHelper = SharedPrefHelper.INSTANCE;
        SharedPreferences shardPrefs = sharedPrefHelper.getInstance(context);
        boolean isLoginCount = shardPrefs.getBoolean(context.getString(R.string.track_total_login_check), true); //True by Default
        if (isLoginCount){
            TrackingService trackingService = TrackingService.INSTANCE;
            trackingService.addEvent(ZAEvents.Login_tracking.Total_login_success);
            SharedPrefHelper.INSTANCE.putBoolean(context, R.string.track_total_login_check, false);
        }
    }

    /**
     * managedKey is a string resource ID used as the preference key; the computers key sends both
     * the computers and the mobile-devices event, the mobile key sends only the mobile event, and
     * any other key sends nothing but is still marked as done.
     */
    public static void trackManagedEndpoints(Context context, int managedKey,  HashMap<String, String> trackingData){
        SharedPrefHelper sharedPrefHelper = SharedPrefHelper.INSTANCE;
        SharedPreferences shardPrefs = sharedPrefHelper.getInstance(context);
        boolean isManagedEndpoints = shardPrefs.getBoolean(context.getString(managedKey), false); //False by Default
        if (!isManagedEndpoints){
            TrackingService trackingService = TrackingService.INSTANCE;
            if (managedKey == R.string.computers_managed) {
                trackingService.addEvent(ZAEvents.DeviceTracking.Computers_Managed, trackingData);
                trackingService.addEvent(ZAEvents.DeviceTracking.MobileDevices_Managed, trackingData);
            } else if (managedKey == R.string.mobileDevices_managed) {
                trackingService.addEvent(ZAEvents.DeviceTracking.MobileDevices_Managed, trackingData);
            }
            SharedPrefHelper.INSTANCE.putBoolean(context, managedKey, true);
        }
    }

    /**
     * Runs once per install: license type and product type are read and passed to trackingLicense
     * with isUsage false, or an Unknown_License event is sent with "null" placeholders when either
     * value is null.
     */
    public static void trackUserLicense(Context context){
        SharedPrefHelper sharedPrefHelper = SharedPrefHelper.INSTANCE;
        SharedPreferences shardPrefs = sharedPrefHelper.getInstance(context);
        boolean isTrackUserLicense = shardPrefs.getBoolean(context.getString(R.string.track_user_license), true); //True by Default
        if (isTrackUserLicense){
            String licence = SharedPrefHelper.INSTANCE.getInstance(context).getString(context.getString(R.string.server_license_type), "");
            String productType = EditionType.INSTANCE.getProductType(context);
            HashMap<String, String> additionalData = new HashMap<>();
            if (licence != null && productType != null){
                additionalData.put("License", licence);
                additionalData.put("Product Type", productType);
                trackingLicense(licence.toUpperCase(Locale.ENGLISH), productType.toUpperCase(Locale.ENGLISH), additionalData, false);
            } else {
                additionalData.put("License", "null");
                additionalData.put("Product Type", "null");
                TrackingService trackingService = TrackingService.INSTANCE;
                trackingService.addEvent(ZAEvents.User_License_Tracking.Unknown_License, additionalData);
            }
            SharedPrefHelper.INSTANCE.putBoolean(context, R.string.track_user_license, false);
        }
    }

    /**
     * Same lookup and fallback as trackUserLicense, but with no once-only flag and with isUsage
     * true, so every call sends a usage event.
     */
    public static void trackUserLicenseBasedOnUsage(Context context){
        String licence = SharedPrefHelper.INSTANCE.getInstance(context).getString(context.getString(R.string.server_license_type), "");
        String productType = EditionType.INSTANCE.getProductType(context);
        HashMap<String, String> additionalData = new HashMap<>();
        if (licence != null && productType != null){
            additionalData.put("License", licence);
            additionalData.put("Product Type", productType);
            trackingLicense(licence.toUpperCase(Locale.ENGLISH), productType.toUpperCase(Locale.ENGLISH), additionalData, true);
        } else {
            additionalData.put("License", "null");
            additionalData.put("Product Type", "null");
            TrackingService trackingService = TrackingService.INSTANCE;
            trackingService.addEvent(ZAEvents.User_License_Tracking.Unknown_License, additionalData);
        }
    }

    /**
     * Switches on the uppercased license code: "F" and "T" map straight to their events, "R" picks
     * an event by product type, and any other code, including an empty one, counts as unknown;
     * isUsage chooses between the usage and one-time variant of each event.
     */
    public static void trackingLicense(String licence, String productType, HashMap<String, String> additionalData, boolean isUsage) {
        switch (licence) {
            case "F":
                TrackingService.INSTANCE.addEvent(isUsage ? ZAEvents.User_License_Tracking.Free_License_User_Usage : ZAEvents.User_License_Tracking.Free_License_User, additionalData);
                break;
            case "T":
                TrackingService.INSTANCE.addEvent(isUsage ? ZAEvents.User_License_Tracking.Trial_License_User_Usage : ZAEvents.User_License_Tracking.Trial_License_User, additionalData);
                break;
            case "R":
                // The product checks run in order and use contains, so a product type matching
                // more than one keyword gets the first match, e.g. one containing both
                // "PROFESSIONAL" and "UEM" counts as professional.
                if (productType.contains("PROFESSIONAL")) {
                    TrackingService.INSTANCE.addEvent(isUsage ? ZAEvents.User_License_Tracking.Professional_License_User_Usage: ZAEvents.User_License_Tracking.Professional_License_User, additionalData);
                } else if (productType.contains("ENTERPRISE")) {
                    TrackingService.INSTANCE.addEvent(isUsage ? ZAEvents.User_License_Tracking.Enterprise_License_User_Usage : ZAEvents.User_License_Tracking.Enterprise_License_User, additionalData);
                } else if (productType.contains("UEM")) {
                    TrackingService.INSTANCE.addEvent(isUsage ? ZAEvents.User_License_Tracking.UEM_License_User_Usage : ZAEvents.User_License_Tracking.UEM_License_User, additionalData);
                } else if (productType.contains("TOOLSADDON")) {
                    TrackingService.INSTANCE.addEvent(isUsage ? ZAEvents.User_License_Tracking.Tools_Addon_License_User_Usage : ZAEvents.User_License_Tracking.Tools_Addon_License_User, additionalData);
                } else if (productType.contains("SECURITY")) {
                    TrackingService.INSTANCE.addEvent(isUsage ? ZAEvents.User_License_Tracking.Security_Edition_License_User_Usage : ZAEvents.User_License_Tracking.Security_Edition_License_User, additionalData);
                } else {
                    TrackingService.INSTANCE.addEvent(isUsage ? ZAEvents.User_License_Tracking.Unknown_License_Usage : ZAEvents.User_License_Tracking.Unknown_License, additionalData);
                }
                break;
            default:
                TrackingService.INSTANCE.addEvent(isUsage ? ZAEvents.User_License_Tracking.Unknown_License_Usage : ZAEvents.User_License_Tracking.Unknown_License, additionalData);
                break;
        }
    }

    /**
     * Sends exactly two events per call, one for the Sgs setting and one for the server JA
     * setting, and sends none at all while the demo server is set up.
     */
    public static void trackSgsAndServerAnalyticsTrackingStatus(Context context, boolean isSgsConfigured, boolean isServerJA) {
        if (!DemoServerHelper.checkIfDemoServerSetup(context)) {
            if (isSgsConfigured) {
                TrackingService.INSTANCE.addEvent(ZAEvents.server_settings.SGS_Configured);
            } else {
                TrackingService.INSTANCE.addEvent(ZAEvents.server_settings.SGS_Not_Configured);
            }
            if (isServerJA) {
                TrackingService.INSTANCE.addEvent(ZAEvents.server_settings.server_jatracking_enabled);
            } else {
                TrackingService.INSTANCE.addEvent(ZAEvents.server_settings.server_jatracking_disabled);
            }
        }
    }
    /**
     * Tries int first and then long, so "5" and "3000000000" are both true, while "0", "-1",
     * "1.5", "" and null fail both paths and give false.
     */
    public static boolean checkIfGivenStringIsGreaterThanZero(String value){
        if(Utilities.isParsableInt(value)){
            if(Integer.parseInt(value) > 0){
                return true;
            }
        }else if(Utilities.isParsableLong(value)){
            if(Long.parseLong(value) > 0){
                return true;
            }
        }
        return false;
    }
    /**
     * Reports missing patches when any of the four severity counts parses to a positive number;
     * counts that cannot be parsed count as zero.
     */
    public static boolean checkMissingPatches(AllSystemsData patchData){
        boolean hasCriticalMissingPatches= checkIfGivenStringIsGreaterThanZero(patchData.criticalPatchCount);
        boolean hasImportantMissingPatches= checkIfGivenStringIsGreaterThanZero(patchData.importantPatchCount);
        boolean hasModerateMissingPatches= checkIfGivenStringIsGreaterThanZero(patchData.moderatePatchCount);
        boolean hasLowMissingPatches= checkIfGivenStringIsGreaterThanZero(patchData.lowPatchCount);
        return (hasCriticalMissingPatches || hasImportantMissingPatches ||hasModerateMissingPatches||hasLowMissingPatches);
    }
    /**
     * Matches ASCII letters and digits only, so accented letters and spaces fail; because of "*",
     * the empty string matches and gives true.
     */
    public static boolean checkIfStringIsAlphanumeric(String string){
        return string.matches("[a-zA-Z0-9]*");
    }

    /**
     * Records the error's text and, when the response carries a body, that body decoded with the
     * platform default charset.
     */
    public static void trackAPI1_4Failure(VolleyError error) {
        HashMap<String, String> additionalData = new HashMap<>();
        additionalData.put("error_info", error.toString());
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            additionalData.put("actual_error", new String(error.networkResponse.data));
        }
        TrackingService trackingService = TrackingService.INSTANCE;
        trackingService.addEvent(ZAEvents.API_V1_4.Auth_api_V_1_4_Failed, additionalData);
    }

    /**
     * Flattens a JSONObject into string values: nested objects are converted first and stored as
     * the map's toString, e.g. {"a":{"b":1}} gives a mapped to "{b=1}", arrays keep their JSON
     * text, and JSON null becomes "null".
     */
    public static HashMap<String, String> jsonToMap(JSONObject json) {
        HashMap<String, String> myMap = new HashMap<>();
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            Object value = json.opt(key);
            if (value instanceof JSONObject) {
                value = Utilities.jsonToMap((JSONObject) value);
            }
            if (value != null) {
                myMap.put(key, value.toString());
            }
        }
        return myMap;
    }

    /**
     * Sends the active-device event at most once per calendar month, keyed on a date string stored
     * in "dd/MM/yyyy HH:mm:ss" format; a first run with nothing stored stamps now and sends the
     * event straight away.
     */
    public static void trackActiveDevices(Context context){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        try{
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.shared_preference_name), Context.MODE_PRIVATE);
            String trackedDate = sharedPreferences.getString(context.getString(R.string.active_device_tracking), "");
            if (trackedDate.equals("")) { //If the date isn't stored in the sharedpref
                Date date = new Date(); //Get current date
                SharedPrefHelper.INSTANCE.putString(context, R.string.active_device_tracking, simpleDateFormat.format(date)); //Tracking the current date
                HashMap<String, String> additionalData = new HashMap<>();
                additionalData.put("Date tracked", simpleDateFormat.format(date));
                TrackingService.INSTANCE.addEvent(ZAEvents.DeviceTracking.Active_Device_Tracking, additionalData); //Tracking Active Device
            } else
            { //If date is stored previously in the shared preference
                // The stored date is refreshed whenever the event is sent from this branch, so it
                // fires once for a new month.
                String strTrackedDate = sharedPreferences.getString(context.getString(R.string.active_device_tracking), simpleDateFormat.format(new Date())); //Storing the string shared preference
                Calendar calendar = Calendar.getInstance(); //Get calendar instance
                calendar.add(Calendar.MONTH, 0); //Forwarding the calendar instance to current month
                // Both month bounds keep the current time of day: a call at 10:00 sets the bounds
                // to the 1st at 10:00 and the last day at 10:00, and only a stored stamp strictly
                // between them counts as this month.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH)); //Getting the minimum date for that month
                Date startDate = calendar.getTime(); //Start date of the month
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)); //Getting the end date for that month
                Date endDate = calendar.getTime(); //End date for that current month

                //Converting the tracked string date to date object
                Date trackedDate1 = simpleDateFormat.parse(strTrackedDate);
                if (trackedDate1.after(startDate) && trackedDate1.before(endDate)){
                    //Active Device tracking on the current month, which means we should not track a active device for the current month
                    //Do not track Active Device
                }else{
                    String currentDate = simpleDateFormat.format(new Date());
                    SharedPrefHelper.INSTANCE.putString(context, R.string.active_device_tracking, currentDate); //Tracking the current date
                    HashMap<String, String> additionalData = new HashMap<>();
                    additionalData.put("Date tracked", currentDate);
                    TrackingService.INSTANCE.addEvent(ZAEvents.DeviceTracking.Active_Device_Tracking, additionalData); //Tracking Active Device
                }
            }
        }
        catch (Exception exc) {
            Log.i("ActiveDeviceException", "Error in tracking Active Device" + exc); //Log in Run time
        }
    }

    /**
     * Sends one device-count bucket event per install; each bucket includes its upper bound, e.g.
     * 500 falls in 1 to 500 and 501 in 500 to 1000, and zero or negative counts fall in the first
     * bucket.
     */
    public static void trackDeviceRange(Context context, int deviceCount) {
        boolean isTrackDeviceRange = SharedPrefHelper.INSTANCE.getInstance(context).getBoolean(context.getString(R.string.track_device_range), false); //false by default
        if (!isTrackDeviceRange) {
            if (deviceCount <= 500) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Device_Range.Device_Range_1_to_500);
            } else if (deviceCount <= 1000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Device_Range.Device_Range_500_to_1000);
            } else if (deviceCount <= 1500) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Device_Range.Device_Range_1000_to_1500);
            } else if (deviceCount <= 2000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Device_Range.Device_Range_1500_to_2000);
            } else if (deviceCount <= 2500) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Device_Range.Device_Range_2000_to_2500);
            } else if (deviceCount <= 3000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Device_Range.Device_Range_2500_to_3000);
            } else if (deviceCount <= 4000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Device_Range.Device_Range_3000_to_4000);
            } else if (deviceCount <= 5000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Device_Range.Device_Range_4000_to_5000);
            } else if (deviceCount <= 10000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Device_Range.Device_Range_5000_to_10000);
            } else {
                TrackingService.INSTANCE.addEvent(ZAEvents.Device_Range.Device_Range_Greater_Than_10k);
            }
            SharedPrefHelper.INSTANCE.putBoolean(context, R.string.track_device_range, true);
        }
    }

    /**
     * Same buckets and once-only rule as trackDeviceRange, with a separate flag, so computer and
     * mobile ranges are each sent once, independently.
     */
    public static void trackMobileDeviceRange(Context context, int mobileDeviceCount) {
        boolean isTrackMobileDeviceRange = SharedPrefHelper.INSTANCE.getInstance(context).getBoolean(context.getString(R.string.track_mobile_device_range), false); //false by default
        if (!isTrackMobileDeviceRange) {
            if (mobileDeviceCount <= 500) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Mobile_Device_Range.Mobile_Device_Range_1_to_500);
            } else if (mobileDeviceCount <= 1000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Mobile_Device_Range.Mobile_Device_Range_500_to_1000);
            } else if (mobileDeviceCount <= 1500) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Mobile_Device_Range.Mobile_Device_Range_1000_to_1500);
            } else if (mobileDeviceCount <= 2000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Mobile_Device_Range.Mobile_Device_Range_1500_to_2000);
            } else if (mobileDeviceCount <= 2500) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Mobile_Device_Range.Mobile_Device_Range_2000_to_2500);
            } else if (mobileDeviceCount <= 3000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Mobile_Device_Range.Mobile_Device_Range_2500_to_3000);
            } else if (mobileDeviceCount <= 4000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Mobile_Device_Range.Mobile_Device_Range_3000_to_4000);
            } else if (mobileDeviceCount <= 5000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Mobile_Device_Range.Mobile_Device_Range_4000_to_5000);
            } else if (mobileDeviceCount <= 10000) {
                TrackingService.INSTANCE.addEvent(ZAEvents.Mobile_Device_Range.Mobile_Device_Range_5000_to_10000);
            } else {
                TrackingService.INSTANCE.addEvent(ZAEvents.Mobile_Device_Range.Mobile_Device_Range_Greater_Than_10k);
            }
            SharedPrefHelper.INSTANCE.putBoolean(context, R.string.track_mobile_device_range, true);
        }
    }

    /**
     * Unlike PercentageCalculator it returns the raw float without rounding, e.g. (1, 4) gives
     * 25.0, and 0/0 gives NaN with no fallback to zero.
     */
    public static float percentageCalculator(float mValue1, float mValue2) {
        return ((mValue1/mValue2) * 100);
    }
}
