package si.garleno.wifianalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

import si.garleno.wifianalyzer.R;

/**
 * View binding class for the second fragment layout.
 * Provides direct access to views without findViewById calls.
 */
public final class FragmentSecondBinding implements ViewBinding {
    /** Root view of the fragment */
    private final ConstraintLayout rootView;

    /** Bar chart */
    public final BarChart barChart;

    /** Second button */
    public final Button buttonSecond;

    /** Start/stop button */
    public final Button buttonStartStop;

    /** TextView showing WiFi link speed */
    public final TextView wifiLinkSpeed;

    /** TextView showing BSSID */
    public final TextView wifiSignalBssid;

    /** TextView showing WiFi signal strength */
    public final TextView wifiSignalRssi;

    private FragmentSecondBinding(ConstraintLayout rootView, BarChart barChart,
                                  Button buttonSecond, Button buttonStartStop,
                                  TextView wifiLinkSpeed, TextView wifiSignalBssid,
                                  TextView wifiSignalRssi) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.buttonSecond = buttonSecond;
        this.buttonStartStop = buttonStartStop;
        this.wifiLinkSpeed = wifiLinkSpeed;
        this.wifiSignalBssid = wifiSignalBssid;
        this.wifiSignalRssi = wifiSignalRssi;
    }

    /**
     * Returns the root view of the binding.
     * @return The root view
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new binding from layout XML.
     * @param inflater The layout inflater
     * @return New binding instance
     */
    @NonNull
    public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new binding from layout XML with optional parent.
     * @param inflater The layout inflater
     * @param parent Optional parent view group
     * @param attachToParent Whether to attach to parent
     * @return New binding instance
     */
    @NonNull
    public static FragmentSecondBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view to the binding.
     * @param rootView The root view to bind
     * @return New binding instance
     * @throws NullPointerException if required views are missing
     */
    @NonNull
    public static FragmentSecondBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.barChart;
            BarChart barChart = ViewBindings.findChildViewById(rootView, id);
            if (barChart == null) {
                break missingId;
            }

            id = R.id.button_second;
            Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecond == null) {
                break missingId;
            }

            id = R.id.button_start_stop;
            Button buttonStartStop = ViewBindings.findChildViewById(rootView, id);
            if (buttonStartStop == null) {
                break missingId;
            }

            id = R.id.wifi_link_speed;
            TextView wifiLinkSpeed = ViewBindings.findChildViewById(rootView, id);
            if (wifiLinkSpeed == null) {
                break missingId;
            }

            id = R.id.wifi_signal_bssid;
            TextView wifiSignalBssid = ViewBindings.findChildViewById(rootView, id);
            if (wifiSignalBssid == null) {
                break missingId;
            }

            id = R.id.wifi_signal_rssi;
            TextView wifiSignalRssi = ViewBindings.findChildViewById(rootView, id);
            if (wifiSignalRssi == null) {
                break missingId;
            }

            return new FragmentSecondBinding((ConstraintLayout) rootView, barChart,
                    buttonSecond, buttonStartStop, wifiLinkSpeed, wifiSignalBssid, wifiSignalRssi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
