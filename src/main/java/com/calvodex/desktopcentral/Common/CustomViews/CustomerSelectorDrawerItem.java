/*
 * An expandable drawer entry that, once the library has bound it, shows or hides its expand arrow
 * and loads a customer logo into the drawer icon. Both settings are read only at bind time, so set
 * them before the item is bound.
 */
package com.calvodex.desktopcentral.Common.CustomViews;

import android.view.View;
import android.widget.ImageView;

import com.calvodex.desktopcentral.Common.Utilities;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;

import java.util.List;

/** The drawer entry of an MSP build that shows the current customer and opens the list of the others. */
public class CustomerSelectorDrawerItem extends ExpandableDrawerItem {
    private String logoUrl;
    private boolean isArrowVisible = true;

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setIsArrowVisibile(boolean isArrowVisible) {
        this.isArrowVisible = isArrowVisible;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        // Runs after super.bindView, so this arrow visibility replaces whatever the library set.
        viewHolder.arrow.setVisibility(isArrowVisible ? View.VISIBLE : View.GONE);
        ImageView icon = viewHolder.itemView.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_icon);
        // Without a logo url or icon view the library's icon is left as it is.
        if (logoUrl != null && icon != null) Utilities.setCustomerLogo(viewHolder.itemView.getContext(), logoUrl, icon);
    }
}
