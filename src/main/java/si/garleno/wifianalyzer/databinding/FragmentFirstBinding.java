package si.garleno.wifianalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.wifianalyzer.R;

/**
 * View binding class for the first fragment layout.
 * Provides direct access to views without findViewById calls.
 */
public final class FragmentFirstBinding implements ViewBinding {
    /** Root view of the fragment */
    private final ConstraintLayout rootView;

    /** First button */
    public final Button buttonFirst;

    /** EditText for web service address */
    public final EditText webServiceAddress;

    /** EditText for web service password */
    public final EditText webServicePassword;

    /** EditText for web service username */
    public final EditText webServiceUser;

    private FragmentFirstBinding(ConstraintLayout rootView, Button buttonFirst,
                                 EditText webServiceAddress, EditText webServicePassword,
                                 EditText webServiceUser) {
        this.rootView = rootView;
        this.buttonFirst = buttonFirst;
        this.webServiceAddress = webServiceAddress;
        this.webServicePassword = webServicePassword;
        this.webServiceUser = webServiceUser;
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
    public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_first, parent, false);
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
    public static FragmentFirstBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.button_first;
            Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
            if (buttonFirst == null) {
                break missingId;
            }

            id = R.id.web_service_address;
            EditText webServiceAddress = ViewBindings.findChildViewById(rootView, id);
            if (webServiceAddress == null) {
                break missingId;
            }

            id = R.id.web_service_password;
            EditText webServicePassword = ViewBindings.findChildViewById(rootView, id);
            if (webServicePassword == null) {
                break missingId;
            }

            id = R.id.web_service_user;
            EditText webServiceUser = ViewBindings.findChildViewById(rootView, id);
            if (webServiceUser == null) {
                break missingId;
            }

            return new FragmentFirstBinding((ConstraintLayout) rootView, buttonFirst,
                    webServiceAddress, webServicePassword, webServiceUser);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
