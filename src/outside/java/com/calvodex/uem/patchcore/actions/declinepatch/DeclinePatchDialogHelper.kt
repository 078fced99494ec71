/*
 * Collects the group, optional customer, reason and remarks needed to decline one or more patches,
 * then authenticates the user and submits the decline through DeclinePatchViewModel.
 * showDeclinePatchDialog inflates the form, builds the dialog, wires each field to the view model
 * through LiveData observers, validates and authenticates on the positive button, and shows the
 * result status before dismissing. The field helpers share state only through the view model: each
 * selection dialog rewrites the view model's selected groups or customers, then refreshes the
 * dropdown text from that selection. Observers are registered before the fetches are launched, so
 * data that arrives from those fetches reaches the form.
 */
package com.calvodex.uem.patchcore.actions.declinepatch

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.security.deviceauthentication.AuthManager
import com.calvodex.uem.module.pmp.actions.PMPSupportedActions
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch.Customer
import com.calvodex.uem.module.pmp.datamodel.dcapi.actions.declinepatch.DeclineReason
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.actions.PatchActionHelper
import com.calvodex.uem.patchcore.actions.declinepatch.models.GroupItem
import com.calvodex.uem.uisdk.actionslist.ActionStatus
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.snackbar.SnackBarType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Helper object for displaying and managing the decline patch dialog.
 *
 * Uses CustomDialog's additionalLayoutView to embed the form fields while keeping
 * the standard action dialog buttons.
 */
object DeclinePatchDialogHelper {

    /**
     * Used both as the log tag and as the fragment tag when the dialog is shown.
     */
    private const val TAG = "DeclinePatchDialog"

    /**
     * Milliseconds a success or failure status stays visible before the dialog is dismissed or the
     * failure callback runs.
     */
    private const val STATUS_DISPLAY_DURATION = 2000L

    /**
     * Shows the decline dialog for the given patch IDs; onSuccess runs after a successful decline
     * and the status delay, and onFailure receives the generic error text after a failed decline.
     */
    fun showDeclinePatchDialog(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
        scope: CoroutineScope,
        patchIds: List<String>,
        patchName: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: ((String) -> Unit)? = null
    ) {
        val action = PMPSupportedActions.DECLINE
        // The provider is keyed to the activity, so repeated calls from the same activity get the
        // same view model instance; initialize gets the patch IDs before any fetch or submit.
        val viewModel = ViewModelProvider(activity)[DeclinePatchViewModel::class.java]
        viewModel.initialize(patchIds)

        // Context typed view of the activity, used for inflation and by the form field helpers.
        val context = activity as Context

        // Resolves the drawable resource for the decline action, shown as the dialog icon.
        val actionIcon = PatchActionHelper.actionIcon(action)

        // Inflate the form layout — passed as additionalLayoutView so CustomDialog manages it
        lateinit var dialog: CustomDialog
        // Inflated with no parent and attachToRoot false, so CustomDialog decides where the view
        // is attached.
        val formView = LayoutInflater.from(context).inflate(
            R.layout.layout_decline_patch_form,
            null,
            false
        )

        // Build the dialog with standard action dialog style + our form view injected
        val dialogBuilder = CustomDialog.Builder()
            .setTitle(activity.getString(R.string.decline_title))
            .setMessage(getLocalString(activity, action.actionDialogMsg, listOf(patchName)))
            .setIcon(ResourcesCompat.getDrawable(activity.resources, actionIcon, null))
            .setNegativeButton(activity.getString(R.string.decline_cancel_button), null)
        // The same formView is handed to the builder and to the field setup, so field wiring and
        // dialog content refer to one view tree.
        dialogBuilder.setAdditionalLayoutView(formView)

        // dialog is a captured var, so the button and observer lambdas read whichever instance was
        // assigned last, which is the instance built after the positive button is added.
        dialog = dialogBuilder.build()

        // Set up the form fields using the formView inflated inside CustomDialog
        setupFormFields(context, formView, viewModel, fragmentManager, lifecycleOwner)

        // The click handler either starts authentication for a valid form or reports the first
        // missing field.
        dialogBuilder.setPositiveButton(activity.getString(R.string.decline_button)) {
            // Validity is computed by the view model from its selected groups, customers, reason
            // and remarks.
            if (viewModel.isFormValid) {
                // Authentication needs the persistence helper from PatchCoreBuilder; when it is
                // null no authentication is attempted and the dialog shows an internal error
                // status instead.
                PatchCoreBuilder.localPersistenceHelper?.let { localPersistenceHelper ->
                    AuthManager.authenticateUser(
                        activity = activity,
                        localPersistenceHelper = localPersistenceHelper,
                        isDemo = PatchCoreBuilder.isDemo,
                        enableFingerprintAuth = true,
                        isAppLockConfigured = PatchCoreBuilder.isAppLockConfigured.invoke(),
                        onAuthSuccess = {
                            PatchCoreBuilder.startAppLockActivity?.invoke(activity)
                        },
                        onVerificationSuccess = {
                            dialog.showStatus(ActionStatus.LOADING)
                            viewModel.declinePatch()
                        },
                        onAuthFailure = { errorHandler ->
                            dialog.showStatus(ActionStatus.FAILED, errorHandler.errorMsg)
                            SecurityUiHelper.handleAuthError(errorHandler.errorMsg, dialog.rootView)
                        }
                    )
                } ?: run {
                    // Uses the UI SDK's shared internal-error string, not one from this module.
                    dialog.showStatus(ActionStatus.FAILED, activity.getString(com.calvodex.uem.uisdk.R.string.error_internal_error))
                }

            } else {
                // Branches are checked in order, so only the first missing field is reported; with
                // no group and no reason selected, only the select-group message appears.
                when {
                    // Null and empty selections are treated alike.
                    viewModel.selectedGroups.value.isNullOrEmpty() -> {
                        SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(
                            formView,
                            activity.getString(R.string.decline_error_select_group),
                            SnackBarType.ERROR
                        )
                    }
                    // A customer is required only in MSP mode; outside MSP an empty customer
                    // selection never blocks this branch.
                    PatchCoreBuilder.isMSP.invoke() && viewModel.selectedCustomers.value.isNullOrEmpty() -> {
                        SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(
                            formView,
                            activity.getString(R.string.decline_error_select_customer),
                            SnackBarType.ERROR
                        )
                    }
                    // No reason chosen yet; the selection is set through setSelectedReason when a
                    // reason row is picked.
                    viewModel.selectedReason.value == null -> {
                        SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(
                            formView,
                            activity.getString(R.string.decline_error_select_reason),
                            SnackBarType.ERROR
                        )
                    }
                    // Remarks become mandatory only when the view model reports the Others reason,
                    // and blank text counts as missing.
                    viewModel.isOthersReasonSelected
                            && viewModel.remarks.value.isNullOrBlank() -> {
                        // A single space puts the TextInputLayout into its error state without
                        // visible text; the remarks text watcher clears it once non-blank text is
                        // entered.
                        formView.findViewById<TextInputLayout>(R.id.declineRemarksInputLayout).error = " "
                    }
                    else -> {
                        // Reached when the view model reports the form invalid but none of the
                        // checks above match; it falls back to the select-reason message.
                        SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(
                            formView,
                            activity.getString(R.string.decline_error_select_reason),
                            SnackBarType.ERROR
                        )
                    }
                }
            }
        }
        // Red background marks decline as a destructive action.
        dialogBuilder.setPositiveButtonBg(com.calvodex.uem.uisdk.R.color.red)

        // This instance replaces the earlier build and is the one shown, updated with statuses,
        // and dismissed.
        dialog = dialogBuilder.build()

        // Observe state changes — standard CustomDialog status API
        viewModel.declineResult.removeObservers(lifecycleOwner)
        // Any earlier observers on this owner are removed first, so opening the dialog again from
        // the same owner does not stack result handlers on the shared view model.
        viewModel.declineResult.observe(lifecycleOwner) { result ->
            result?.let {
                // Null results are ignored, so only a posted result changes the dialog.
                if (it.isSuccess) {
                    // Success shows the status, waits STATUS_DISPLAY_DURATION, clears it,
                    // dismisses the dialog, and then calls onSuccess.
                    dialog.showStatus(
                        ActionStatus.SUCCESS,
                        activity.getString(R.string.decline_success)
                    )
                    // The delay runs in the caller's scope, so cancelling that scope skips the
                    // dismiss and the callback.
                    scope.launch {
                        delay(STATUS_DISPLAY_DURATION)
                        dialog.clearStatus()
                        dialog.dismiss()
                        onSuccess?.invoke()
                    }
                } else {
                    // On failure the dialog is not dismissed; after the delay the status is
                    // cleared and the user can submit again.
                    val errorMsg = activity.getString(R.string.app_common_error_somethingWentWrong)
                    dialog.showStatus(ActionStatus.FAILED, errorMsg)
                    scope.launch {
                        delay(STATUS_DISPLAY_DURATION)
                        dialog.clearStatus()
                        onFailure?.invoke(errorMsg)
                    }
                }
            }
        }

        // Fetch data
        scope.launch {
            // The three loads run in this order in one coroutine launched on the caller's scope.
            viewModel.fetchDeclineReasons()
            viewModel.fetchCustomGroups()
            // Customers are fetched only in MSP mode, matching the customer check in validation.
            if (PatchCoreBuilder.isMSP.invoke()) viewModel.fetchMSPCustomers()
        }

        // Shown after all observers and fetches are set up.
        dialog.show(fragmentManager, TAG)
    }

    /**
     * Sets up all form field interactions on the inflated formView.
     */
    private fun setupFormFields(
        context: Context,
        formView: View,
        viewModel: DeclinePatchViewModel,
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner
    ) {
        // All views are looked up in formView, so these IDs must exist in
        // layout_decline_patch_form.
        val groupsDropdown = formView.findViewById<AutoCompleteTextView>(R.id.selectGroupDropdown)
        val customersContainer = formView.findViewById<LinearLayout>(R.id.selectCustomersContainer)
        val customersDropdown = formView.findViewById<AutoCompleteTextView>(R.id.selectCustomersDropdown)
        val reasonDropdown = formView.findViewById<AutoCompleteTextView>(R.id.declineReasonDropdown)
        val reasonLabel = formView.findViewById<TextView>(R.id.declineReasonLabel)
        val remarksEditText = formView.findViewById<TextInputEditText>(R.id.declineRemarksEditText)
        val remarksInputLayout = formView.findViewById<TextInputLayout>(R.id.declineRemarksInputLayout)

        // Each edit pushes the text to the view model; a null Editable is stored as an empty
        // string.
        remarksEditText.doAfterTextChanged {
            viewModel.setRemarks(it?.toString().orEmpty())
            // Clears the validation error once the remarks hold any non-blank text.
            if (!it.isNullOrBlank()) remarksInputLayout.error = null
        }

        // Observe custom groups
        viewModel.customGroups.observe(lifecycleOwner) { groups ->
            setupGroupsDropdown(context, formView, groupsDropdown, groups, viewModel, fragmentManager, lifecycleOwner)
        }

        // Observe MSP customers
        viewModel.mspCustomers.observe(lifecycleOwner) { customers ->
            LogMaster.info(TAG, "mspCustomers.observe(): customers=${customers.size}, isMSP=${PatchCoreBuilder.isMSP.invoke().toString()}")
            // The customer container is made visible only here, so outside MSP it keeps whatever
            // visibility the layout gives it.
            if (PatchCoreBuilder.isMSP.invoke()) {
                customersContainer.visibility = View.VISIBLE
                // Each emission rebuilds the click handler with the latest customer list.
                setupCustomersDropdown(context, customersDropdown, customers, viewModel, fragmentManager)
            }
        }

        // Observe decline reasons
        viewModel.declineReasons.observe(lifecycleOwner) { reasons ->
            setupReasonsDropdown(context, reasonDropdown, reasons, viewModel)
        }

        // Observe selected reason — updates "required" label and remarks label
        viewModel.selectedReason.observe(lifecycleOwner) { reason ->
            val baseLabel = context.getString(R.string.decline_reason_required)
            // The reason label gets the same required text on every emission, whatever reason is
            // chosen.
            reasonLabel.text = baseLabel
            // Update remarks label to show (Required) when Others is selected
            val remarksLabel = formView.findViewById<TextView>(R.id.declineRemarksLabel)
            // Swaps the remarks label between required and optional wording as the chosen reason
            // changes.
            if (viewModel.isOthersReasonSelected) {
                remarksLabel.text = context.getString(R.string.decline_remarks_required)
            } else {
                remarksLabel.text = context.getString(R.string.pmpcore_patch_decline_decline_remarks)
            }
        }

        // Observe error messages
        viewModel.errorMessage.observe(lifecycleOwner) { errorMessage ->
            errorMessage?.let {
                // Any non-null error shows the same generic message; the error text itself is not
                // displayed.
                val common_error_msg = context.getString(R.string.app_common_error_somethingWentWrong)
                SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(formView, common_error_msg, SnackBarType.ERROR)
            }
        }
    }

    /**
     * Sets up the groups dropdown with "All Computer Groups" + "Select custom groups" options.
     * When the custom groups option is selected, shows a dialog for multi-select.
     */
    private fun setupGroupsDropdown(
        context: Context,
        formView: View,
        dropdown: AutoCompleteTextView,
        groups: List<GroupItem>,
        viewModel: DeclinePatchViewModel,
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner
    ) {
        // Runs on every customGroups emission, replacing the adapter and listeners each time.
        LogMaster.info(TAG, "setupGroupsDropdown(): totalGroups=${groups.size}")

        // The first group flagged as all computers becomes option 0; every other group is offered
        // in the custom selection dialog.
        val allComputerCG = groups.firstOrNull { it.isAllComputersGroup }
        val customGroups = groups.filter { !it.isAllComputersGroup }

        LogMaster.info(TAG, "setupGroupsDropdown(): customGroups=${customGroups.size}")

        // Set default selection to "All Computer Groups"
        if (viewModel.selectedGroups.value.isNullOrEmpty() && allComputerCG != null) {
            // The default applies only while nothing is selected, so a later emission does not
            // override the user's choice.
            viewModel.toggleGroupSelection(allComputerCG)
        }

        // Options: representing collective option for all groups and custom selection
        val allCgDisplayName = allComputerCG?.name ?: context.getString(R.string.decline_all_computers_group)
        val selectCgDisplayName = context.getString(R.string.decline_select_custom_groups)
        val options = listOf(allCgDisplayName, selectCgDisplayName)
        
        // Exactly two options, so the item click positions are 0 and 1.
        dropdown.setAdapter(ArrayAdapter(context, R.layout.item_group_selection_option, options))
        // Removing the key listener makes the field selection-only.
        dropdown.keyListener = null

        // Open dropdown on click
        dropdown.setOnClickListener { dropdown.showDropDown() }

        // Handles the two fixed options by position.
        dropdown.setOnItemClickListener { _, _, position, _ ->
            when (position) {
                0 -> {
                    // All Computer Groups selected: deselect all others, select only All Computers
                    allComputerCG?.let {
                        // Iterates over a toList copy of the current selection, passing each group
                        // to toggleGroupSelection to clear it before the all-computers group is
                        // toggled in.
                        viewModel.selectedGroups.value?.toList()?.forEach { g ->
                            viewModel.toggleGroupSelection(g)
                        }
                        viewModel.toggleGroupSelection(it)
                    }
                    updateGroupFieldText(context, dropdown, groups, viewModel)
                    SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(
                        formView,
                        context.getString(R.string.pmpcore_patch_decline_all_computer_cg_selection_info),
                        SnackBarType.INFO
                    )
                    // Choosing all computers re-enables the customer field and resets its text to
                    // the select-customer prompt.
                    lockCustomerView(formView, false)
                }

                // Choosing custom groups disables the customer field before the selection dialog
                // opens.
                1 -> {
                    // "Select custom groups" — lock customer view and show dialog.
                    lockCustomerView(formView, true)
                    // The field text is refreshed only after the user confirms a selection.
                    showCustomGroupsDialog(context, fragmentManager, customGroups, viewModel) {
                        updateGroupFieldText(context, dropdown, groups, viewModel)
                    }
                }
            }
        }

        // Sets the initial text, which reflects the default all-computers selection made above.
        updateGroupFieldText(context, dropdown, groups, viewModel)
    }

    /**
     * Shows a search + multi-select dialog for custom groups.
     */
    private fun showCustomGroupsDialog(
        context: Context,
        fragmentManager: FragmentManager,
        customGroups: List<GroupItem>,
        viewModel: DeclinePatchViewModel,
        onSelectionDone: () -> Unit
    ) {
        // The all-computers group is left out of the initial IDs because it is not among the items
        // offered in this dialog.
        val selectedCustomIds = viewModel.selectedGroups.value
            .orEmpty()
            .filter { !it.isAllComputersGroup }
            .map { it.id }
            .toSet()

        // On confirm, the whole selection is cleared and replaced by the confirmed custom groups,
        // so the all-computers group is dropped; confirming with nothing checked leaves the
        // selection empty.
        SelectItemsDialogHelper.showDialog(
            context = context,
            fragmentManager = fragmentManager,
            items = customGroups,
            initialSelectedIds = selectedCustomIds,
            config = SelectItemsDialogConfig(
                title = context.getString(R.string.decline_select_custom_groups),
                searchHint = context.getString(R.string.decline_search_groups),
                emptyMessage = context.getString(R.string.decline_groups_empty),
                fragmentTag = "SelectCustomGroupsDialog"
            ),
            getItemId = { it.id },
            getItemName = { it.name },
            onSelectionDone = { selectedIds ->
                // Deselect all currently selected groups, then re-add confirmed selection
                viewModel.selectedGroups.value?.toList()?.forEach { g ->
                    viewModel.toggleGroupSelection(g)
                }
                customGroups.filter { it.id in selectedIds }.forEach { viewModel.toggleGroupSelection(it) }
                onSelectionDone()
            }
        )
    }

    /**
     * Derives the group field text from the current selection rather than from the chosen option.
     */
    private fun updateGroupFieldText(context: Context, dropdown: AutoCompleteTextView, allGroups: List<GroupItem>, viewModel: DeclinePatchViewModel) {
        val selected = viewModel.selectedGroups.value.orEmpty()
        val allComputerCG = allGroups.firstOrNull { it.isAllComputersGroup }

        // The all-computers name takes precedence over the count whenever that group is both
        // selected and present in allGroups.
        if (selected.any { it.isAllComputersGroup } && allComputerCG != null) {
            dropdown.setText(allComputerCG.name, false)
        } else if (selected.isNotEmpty()) {
            // Three custom groups selected and no all-computers group gives the groups-selected
            // string filled with "3".
            dropdown.setText(context.getString(R.string.pmpcore_patch_decline_groups_selected, selected.size.toString()), false)
        } else {
            // An empty selection shows the hint, which validation then reports as a missing group.
            dropdown.setText(context.getString(R.string.decline_select_group_hint), false)
        }
    }

    /**
     * Sets up the customers dropdown — opens a search + multi-select dialog on click.
     * Only shown in MSP mode.
     */
    private fun setupCustomersDropdown(
        context: Context,
        dropdown: AutoCompleteTextView,
        customers: List<Customer>,
        viewModel: DeclinePatchViewModel,
        fragmentManager: FragmentManager
    ) {
        dropdown.keyListener = null  // Prevents keyboard from showing on field focus
        // Text starts from the view model's current selection, so earlier choices survive a
        // re-emission.
        updateCustomerFieldText(context, dropdown, viewModel)

        // The click opens the dialog with the customer list captured at this setup.
        dropdown.setOnClickListener {
            showCustomersDialog(context, fragmentManager, customers, viewModel) {
                updateCustomerFieldText(context, dropdown, viewModel)
            }
        }
    }

    /**
     * Locking disables and dims the customer field and shows the current customer's name;
     * unlocking restores it with the prompt text. Neither path changes the view model's customer
     * selection.
     */
    fun lockCustomerView(formView: View, toLock: Boolean) {

        val customersContainer = formView.findViewById<LinearLayout>(R.id.selectCustomersContainer)
        val customersDropdown = formView.findViewById<AutoCompleteTextView>(R.id.selectCustomersDropdown)

        if (toLock) {
            customersContainer.isEnabled = false
            customersDropdown.isEnabled = false
            // Half opacity marks the locked state; unlocking restores full opacity.
            customersContainer.alpha = 0.5F
            // When no current customer is available, the field keeps its previous text.
            PatchCoreBuilder.currCustomer.invoke()?.let {
                customersDropdown.setText(it, false)
            }
        } else {
            // The prompt is set without checking the view model, so any earlier customer count
            // shown in the field is replaced.
            customersDropdown.setText(
                formView.context.getString(R.string.pmpcore_patch_decline_select_customer), false
            )
            customersContainer.isEnabled = true
            customersDropdown.isEnabled = true
            customersContainer.alpha = 1f
        }
    }

    /**
     * Shows a search + multi-select dialog for customers.
     */
    private fun showCustomersDialog(
        context: Context,
        fragmentManager: FragmentManager,
        customers: List<Customer>,
        viewModel: DeclinePatchViewModel,
        onSelectionDone: () -> Unit
    ) {
        // Existing selections are pre-checked in the dialog by customer ID.
        val selectedIds = viewModel.selectedCustomers.value
            .orEmpty()
            .map { it.id }
            .toSet()

        // On confirm the view model's customers are cleared and then each confirmed customer is
        // toggled in, so the selection matches the dialog exactly.
        SelectItemsDialogHelper.showDialog(
            context = context,
            fragmentManager = fragmentManager,
            items = customers,
            initialSelectedIds = selectedIds,
            config = SelectItemsDialogConfig(
                title = context.getString(R.string.pmpcore_patch_decline_select_customer),
                searchHint = context.getString(R.string.decline_search_customers),
                emptyMessage = context.getString(R.string.decline_customers_empty),
                fragmentTag = "SelectCustomersDialog"
            ),
            getItemId = { it.id },
            getItemName = { it.name },
            onSelectionDone = { confirmedIds ->
                viewModel.clearAllCustomers()
                customers.filter { it.id in confirmedIds }.forEach { viewModel.toggleCustomerSelection(it) }
                onSelectionDone()
            }
        )
    }

    /**
     * Shows a count when customers are selected, for example two give the customers-selected
     * string filled with "2", and the prompt otherwise.
     */
    private fun updateCustomerFieldText(
        context: Context,
        dropdown: AutoCompleteTextView,
        viewModel: DeclinePatchViewModel
    ) {
        val selected = viewModel.selectedCustomers.value.orEmpty()
        // Passing false to setText skips filtering, so updating the text does not open the
        // suggestion list.
        dropdown.setText(
            if (selected.isNotEmpty()) context.getString(R.string.pmpcore_patch_decline_customers_selected, selected.size.toString())
            else context.getString(R.string.pmpcore_patch_decline_select_customer),
            false
        )
    }

    /**
     * Sets up the decline reasons dropdown.
     */
    private fun setupReasonsDropdown(
        context: Context,
        dropdown: AutoCompleteTextView,
        reasons: List<DeclineReason>,
        viewModel: DeclinePatchViewModel
    ) {
        // Only names are shown, and a pick is matched back by name, so duplicate names resolve to
        // the first matching reason.
        val options = reasons.map { it.name }

        // Set adapter with normal font style
        dropdown.setAdapter(
            object : ArrayAdapter<String>(
                context,
                android.R.layout.simple_dropdown_item_1line,
                options
            ) {
                // Forces a normal typeface on each dropdown row.
                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = super.getDropDownView(position, convertView, parent)
                    (view as? TextView)?.setTypeface(null, Typeface.NORMAL)
                    return view
                }
            }
        )

        // Zero offsets place the list directly under the field.
        dropdown.dropDownVerticalOffset = 0
        dropdown.dropDownHorizontalOffset = 0
        dropdown.setOnClickListener { dropdown.showDropDown() }
        // Looks the picked row up by name; if the item is not a String or no reason matches, the
        // selection is left unchanged.
        dropdown.setOnItemClickListener { parent, _, position, _ ->
            val name = parent.getItemAtPosition(position) as? String
            reasons.firstOrNull { it.name == name }?.let { reason ->
                viewModel.setSelectedReason(reason)
                // The field shows the chosen reason's name without triggering filtering.
                dropdown.setText(reason.name, false)
            }
        }
    }
}
