/*
 * A drawer row for one CustomerModel, indented one level under the selector. setCustomerRadio and
 * clearCustomerRadio change isRadioSelected and the drawer item's selected state together. The
 * logo url is applied when the row is bound, and the radio listener is stored through a
 * builder-style setter.
 */
package com.calvodex.desktopcentral.Common.CustomViews;

import android.widget.ImageView;
import android.widget.RadioButton;

import com.calvodex.desktopcentral.Common.Utilities;
import com.calvodex.desktopcentral.msp.data.CustomerModel;
import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;

import java.util.List;

/** A customer under the MSP selector; the current customer is the one whose radio is set. */
public class CustomerViewDrawerItem extends AbstractBadgeableDrawerItem<CustomerViewDrawerItem> {
    public final CustomerModel customerModel;
    public boolean isRadioSelected = false;
    private String logoUrl;
    private OnRadioClickListener onRadioClickListener;

    public CustomerViewDrawerItem(CustomerModel customerModel) {
        this.customerModel = customerModel;
        // Level 2 gives the row the drawer's indentation for an entry nested under another.
        withLevel(2);
    }

    public CustomerViewDrawerItem withOnRadioClickListener(OnRadioClickListener listener) {
        this.onRadioClickListener = listener;
        return this;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Sets the flag and the drawer highlight together. Writing isRadioSelected directly would
     * leave the highlight unchanged.
     */
    public void setCustomerRadio() {
        isRadioSelected = true;
        withSetSelected(true);
    }

    /**
     * Clears the flag and the drawer highlight together, mirroring setCustomerRadio.
     */
    public void clearCustomerRadio() {
        isRadioSelected = false;
        withSetSelected(false);
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        ImageView icon = viewHolder.itemView.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_icon);
        // Without a logo url or icon view the row keeps the library's icon.
        if (logoUrl != null && icon != null) Utilities.setCustomerLogo(viewHolder.itemView.getContext(), logoUrl, icon);
    }

    /** Told that the radio of the customer at this drawer position was tapped. */
    public interface OnRadioClickListener {
        void onClick(RadioButton radio, int position);
    }
}
