/*
 * Shows a demo-registration dialog form and sends its fields to DemoRegisterFormViewModel, which
 * holds the chosen country, state, date and time. The chosen country is first taken from the
 * device locale. Its LiveData observer then rebuilds the country and dial-code adapters, sets the
 * state and consent rows, and records whether the country differs from the device's. On Register,
 * validateAllFields checks one field at a time in a fixed order. Only if every check passes is
 * submitFormData called, with the form locked until formSubmitStatus reports back. On success a
 * dialog is shown and the form closes; on failure a snackbar appears.
 */
package com.calvodex.uem.laaf.ui.demoregister

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.UserEntryActivity
import com.calvodex.uem.laaf.databinding.FragmentDemoRegisterFormBinding
import com.calvodex.uem.laaf.util.ui.FormUtil
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.laaf.R as LaafR
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.snackbar.SnackBarType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DemoRegisterForm : AlertDialogFragment() {

    private val demoRegisterFormViewModel: DemoRegisterFormViewModel by viewModels()
    private var _binding: FragmentDemoRegisterFormBinding? = null

    /**
     * Throws if read while _binding is null, so it may only be used between onCreateView and view
     * teardown.
     */
    private val binding get() = _binding!!

    private lateinit var countryAdapter: CountryAdapter
    private lateinit var dialCodeAdapter: CountryAdapter

    /**
     * Holds the device locale's country display name; the country observer compares against it to
     * set countryChanged.
     */
    private lateinit var deviceCountry: String

    /**
     * Built lazily the first time the United States is selected and reused on later selections.
     */
    private var stateAdapter: StateAdapter? = null

    private var statesList: List<USStateInfo>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDemoRegisterFormBinding.inflate(inflater, container, false)

        // Tablets get a rounded dialog; other devices instead show the bottomSheetController
        // handle with a grey indicator background.
        if (UiUtils.isTablet(requireContext())) {
            AlertDialogUtils.roundedCorner(this)
        } else {
            with(binding.bottomSheetController){
                setBackgroundResource(R.drawable.grey_bg_indicator)
                visibility = View.VISIBLE
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Date Picker on End Icon Click
        binding.dateInputLayout.setEndIconOnClickListener {
            showDateAndTimePicker()
        }

        // Date Picker on EditText Click
        binding.dateInputLayout.editText?.setOnClickListener {
            showDateAndTimePicker()
        }

        // locales[0] is the primary locale, and displayCountry gives its country name in the
        // default locale's language.
        deviceCountry = resources.configuration.locales[0].displayCountry
        // Setting this before the observer below is registered still reaches it, because LiveData
        // delivers its current value when observation starts.
        demoRegisterFormViewModel.selectedCountry.value = CountryInfo.getCountryInfoByCountryName(deviceCountry)

        // The state row is shown only for the United States.
        if (demoRegisterFormViewModel.selectedCountry.value?.countryName == CountryInfo.UNITED_STATES.countryName) {
            binding.stateInputLayout.visibility = View.VISIBLE
        } else {
            binding.stateInputLayout.visibility = View.GONE
        }

        binding.countryAutoComplete.setText(demoRegisterFormViewModel.selectedCountry.value?.countryName)
        binding.phNoCodeAutoComplete.setText(demoRegisterFormViewModel.selectedCountry.value?.dialCode)

        refreshCountryAdapter()
        refreshDialCodeAdapter()

        // On Item Selection in Country AutoCompleteTextView
        binding.countryAutoComplete.setOnItemClickListener { _, _, position, _ ->
            val selectedCountry = countryAdapter.getItem(position)
            demoRegisterFormViewModel.selectedCountry.value = selectedCountry
            if (selectedCountry != CountryInfo.UNITED_STATES) {
                demoRegisterFormViewModel.selectedState.value = null
            }
        }

        // Handle losing focus on Country AutoCompleteTextView
        binding.countryAutoComplete.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // On focus loss, any typed text that was not picked from the list is replaced by
                // the selected country's name.
                binding.countryAutoComplete.setText(demoRegisterFormViewModel.selectedCountry.value?.countryName)
                refreshCountryAdapter()
                UiUtils.hideKeyboard(requireActivity())
            }
        }

        // On Item Selection in State AutoCompleteTextView
        binding.stateAutoComplete.setOnItemClickListener { _, _, position, _ ->
            stateAdapter?.getItem(position).let {
                demoRegisterFormViewModel.selectedState.value = it
            }
        }

        // On Item Selection in  Dialing Code AutoCompleteTextView
        binding.phNoCodeAutoComplete.setOnItemClickListener { _, _, position, _ ->
            val selectedCountry = dialCodeAdapter.getItem(position)
            demoRegisterFormViewModel.selectedCountry.value = selectedCountry
            if (selectedCountry != CountryInfo.UNITED_STATES) {
                demoRegisterFormViewModel.selectedState.value = null
            }
        }

        binding.privacyPolicyTxt.movementMethod = LinkMovementMethod.getInstance()

        binding.consentLayout.setOnClickListener {
            // Tapping anywhere in the consent row toggles the checkbox.
            binding.consentCheckbox.isChecked = !binding.consentCheckbox.isChecked
        }

        // On Register Button Click
        binding.register.setOnClickListener {
            LogMaster.debug("Demo","Register_Demo_Signup_Button_Clicked")
            val email = binding.emailEditText.text.toString()
            val cCode = binding.phNoCodeAutoComplete.text.toString()
            val phnnumber = binding.phNoEditText.text.toString()
            // The dial-code text and the number are joined with no separator; for example a code
            // "+1" and number "5550100" give "+15550100".
            val phnno = cCode + phnnumber
            val noOfDevices = binding.noDevicesEditText.text.toString()
            val selectedCty = demoRegisterFormViewModel.selectedCountry.value
            val ctry = selectedCty?.countryName
            // The state is taken from the shown text, so a typed state name counts as picked and
            // a stale pick never differs from what the field shows.
            if (binding.stateInputLayout.visibility == View.VISIBLE) {
                demoRegisterFormViewModel.selectedState.value = USStateInfo.entries.find {
                    it.stateName.equals(binding.stateAutoComplete.text.toString().trim(), true)
                }
            }
            val state = demoRegisterFormViewModel.selectedState.value?.code

            // Consent is "false" only when the view model requires it and the box is unchecked,
            // and "true" in every other case.
            var consent = "true"

            if(demoRegisterFormViewModel.isConsentRequired()){
                if(!binding.consentCheckbox.isChecked){
                    consent = "false"
                }
            }

            // The ctry!! below runs only after validation has rejected a null or empty country
            // name.
            if (validateAllFields()) {
                showProgressBar() // Show progress bar before API call
                // The date and time come from the view model, not the date field text, so they are
                // set only through the picker.
                demoRegisterFormViewModel.submitFormData(
                    email,
                    phnno,
                    demoRegisterFormViewModel.selectedDate,
                    demoRegisterFormViewModel.selectedTime,
                    noOfDevices,
                    ctry!!,
                    state ?: "",
                    consent,
                    demoRegisterFormViewModel.countryChanged
                )
            }

        }

        // Apply Field Validation Handling
        applyFieldValidationHandling()
    }

    /**
     * Opens a date picker and then a time picker, both starting at the current date and time.
     */
    private fun showDateAndTimePicker() {
        val currentTime = Calendar.getInstance()
        val currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentTime.get(Calendar.MINUTE)

        val currentDate = Calendar.getInstance()
        val currentYear = currentDate.get(Calendar.YEAR)
        val currentMonth = currentDate.get(Calendar.MONTH)
        val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)

        // Show Date Picker
        context?.let { context ->
        DatePickerDialog(context, { _, year, month, dayOfMonth ->
            val selectedDate = Calendar.getInstance()
            // DatePickerDialog gives a zero-based month, which is what Calendar.set expects, so no
            // adjustment is needed.
            selectedDate.set(year, month, dayOfMonth)
            // With an English locale, day 5 of month index 2 formats as "05-Mar" followed by the
            // four-digit year.
            val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
            val formattedDate = dateFormat.format(selectedDate.time)

            // Show Time Picker
            TimePickerDialog(
                this@DemoRegisterForm.context,
                { _, hourOfDay, minute ->
                    val selectedTime = Calendar.getInstance()
                    // Only the hour and minute are set; the date part of this Calendar is ignored
                    // by the "hh:mm a" format.
                    selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    selectedTime.set(Calendar.MINUTE, minute)

                    // The 12-hour pattern matches the picker, which is opened in 12-hour mode by
                    // the false argument; hour 14 minute 5 gives "02:05 PM" in English.
                    val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                    val formattedTime = timeFormat.format(selectedTime.time)

                    // The view model is updated only once a time is chosen; cancelling either
                    // picker keeps the previous date and time.
                    demoRegisterFormViewModel.selectedDate = formattedDate
                    demoRegisterFormViewModel.selectedTime = formattedTime

                    binding.dateAutoComplete.setText("$formattedDate   $formattedTime")
                },
                currentHour,
                currentMinute,
                false
            ).show()
        }, currentYear, currentMonth, currentDay)
            .show()

        }
    }

    /**
     * Resets every field error so that only the failure found in this pass is shown.
     */
    private fun clearAllErrors() {
        binding.emailInputLayout.error = null
        binding.noDevicesInputLayout.error = null
        binding.phNoCodeInputLayout.error = null
        binding.phNoInputLayout.error = null
        binding.dateInputLayout.error = null
        binding.countryInputLayout.error = null
        binding.stateInputLayout.error = null
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. Only that field gets an
     * error, and the method returns false.
     */
    private fun validateAllFields(): Boolean {
        clearAllErrors()

        // Email validation
        val email = binding.emailEditText.text.toString().trim()
        if (!FormUtil.validateMail(email)) {
            binding.emailInputLayout.error = "Enter a valid email"
            return false
        }

        // Number of devices validation
        if (binding.noDevicesEditText.text.toString().isEmpty()) {
            binding.noDevicesInputLayout.error = getString(LaafR.string.laaf_signup_demo_field_error)
            return false
        }

        // Country code validation
        if (binding.phNoCodeAutoComplete.text.toString().isEmpty() ||
            !FormUtil.isValidDialCode(binding.phNoCodeAutoComplete.text.toString())
        ) {
            // The "." text turns the dial-code field red without a long message fitting in its
            // narrow box.
            binding.phNoCodeInputLayout.isErrorEnabled = true
            binding.phNoCodeInputLayout.error = "."  // show red error
            return false
        }

        // Phone number validation
        if (binding.phNoEditText.text.toString().isEmpty()) {
            binding.phNoInputLayout.error = getString(LaafR.string.laaf_signup_demo_enter_valid_phone_number)
            return false
        }

        // Country validation
        val selectedCty = demoRegisterFormViewModel.selectedCountry.value
        val ctry = selectedCty?.countryName

        if (ctry.isNullOrEmpty()) {
            binding.countryInputLayout.error = getString(LaafR.string.laaf_signup_demo_field_error)
            return false
        }

        // Date and Time validation
        if (demoRegisterFormViewModel.selectedDate.isEmpty() || demoRegisterFormViewModel.selectedTime.isEmpty()) {
            binding.dateInputLayout.error = getString(LaafR.string.laaf_signup_demo_preferred_time)
            return false
        }

        // State validation
        if (binding.stateInputLayout.visibility == View.VISIBLE && (binding.stateAutoComplete.text.toString().isEmpty() || demoRegisterFormViewModel.selectedState.value == null)) {
            binding.stateInputLayout.error = getString(LaafR.string.laaf_signup_demo_field_error)
            return false
        }

        LogMaster.debug("Demo","Register_Demo_Form_Filled")
        return true
    }

    private fun applyFieldValidationHandling() {
        // Email is the only focus listener that can set an error; the others below only clear one
        // when the field is non-blank.
        binding.emailEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val email = binding.emailEditText.text.toString().trim()
                if (!FormUtil.validateMail(email)) {
                    binding.emailInputLayout.error = getString(LaafR.string.laaf_signup_demo_enter_valid_email)
                } else {
                    binding.emailInputLayout.error = null
                }
            }
        }

        binding.phNoEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Phone number validation on losing focus
                val phoneNumber = binding.phNoEditText.text.toString().trim()
                when {
                    // If the phone number is filled in, clear error
                    phoneNumber.isNotBlank() -> {
                        binding.phNoInputLayout.error = null
                    }
                }
            }
        }

        // Date and Time Auto Complete
        binding.dateAutoComplete.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val datetext = binding.dateAutoComplete.text.toString().trim()
                if(datetext.isNotBlank()){
                    binding.dateInputLayout.error = null
                }
            }
        }

        // Number of devices field auto validation
        binding.noDevicesEditText.setOnFocusChangeListener{ _, hasFocus ->
            if(!hasFocus) {
                val devices = binding.noDevicesEditText.text.toString().trim()
                if(devices.isNotBlank()){
                    binding.noDevicesInputLayout.error = null
                }
            }
        }


        // State Edit Text auto validation
        binding.stateAutoComplete.setOnFocusChangeListener { _, hasFocus ->
            if(!hasFocus){
                val type = binding.stateAutoComplete.text.toString().trim()
                if (type.isNotBlank()) {
                    binding.stateInputLayout.error = null
                }
            }

        }

        // Runs on each country change, including the initial value, and keeps both text fields,
        // adapters, countryChanged and the state and consent rows in step with the selection.
        demoRegisterFormViewModel.selectedCountry.observe(viewLifecycleOwner) { _ ->
            binding.countryAutoComplete.setText(demoRegisterFormViewModel.selectedCountry.value?.countryName)
            refreshCountryAdapter()
            binding.phNoCodeAutoComplete.setText(demoRegisterFormViewModel.selectedCountry.value?.dialCode)
            refreshDialCodeAdapter()
            // countryChanged is "No" only when the selected name equals the device locale's
            // country name, and "Yes" otherwise, including when nothing is selected.
            demoRegisterFormViewModel.countryChanged = if (demoRegisterFormViewModel.selectedCountry.value?.countryName == deviceCountry) "No" else "Yes"
            if (demoRegisterFormViewModel.selectedCountry.value?.countryName == CountryInfo.UNITED_STATES.countryName) {
                binding.stateInputLayout.visibility = View.VISIBLE
                // The states list and adapter are created once and reused; setAdapter is still
                // called every time the United States is selected.
                statesList = statesList ?: USStateInfo.entries.toList()
                stateAdapter = stateAdapter ?: StateAdapter(
                    requireContext(),
                    LaafR.layout.custom_spinner_dropdown_item,
                    statesList!!
                )
                binding.stateAutoComplete.setAdapter(stateAdapter)
            } else {
                binding.stateInputLayout.visibility = View.GONE
            }
            // Consent visibility is recomputed on each country change, since isConsentRequired is
            // evaluated per selection.
            if(demoRegisterFormViewModel.isConsentRequired()){
                binding.consentLayout.visibility = View.VISIBLE
            }else{
                binding.consentLayout.visibility = View.GONE
            }
        }

        // The success dialog is shown on the activity and the form is then closed, so the dialog
        // stays up after the form closes.
        demoRegisterFormViewModel.formSubmitStatus.observe(viewLifecycleOwner) { result ->
            hideProgressBar()
            // Both outcomes first unlock the form through hideProgressBar; only the success path
            // then closes it.
            if(result){
                MaterialAlertDialogBuilder(requireActivity(),R.style.UEMMaterialAlertDialogStyle)
                    .setCancelable(true)
                    .setMessage(LaafR.string.laaf_signup_demo_register_success_alert)
                    .setPositiveButton(LaafR.string.laaf_common_OK) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }.show()

                dismiss()
            } else {
                // On failure the form stays open with its entries kept, so the user can retry.
                SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(
                    view = binding.root,
                    message = getString(LaafR.string.laaf_signup_demo_register_form_failure),
                    type = SnackBarType.ERROR
                )
            }
        }
    }

    // Setup Country AutoCompleteTextView
    private fun refreshCountryAdapter(){
        // A new adapter is made on each call, so its filter starts again from the full country
        // list.
        countryAdapter = CountryAdapter(
            requireContext(),
            LaafR.layout.custom_spinner_dropdown_item,
            demoRegisterFormViewModel.getCountriesList()
        )
        binding.countryAutoComplete.setAdapter(countryAdapter)
    }

    // Setup Dial Code AutoCompleteTextView
    private fun refreshDialCodeAdapter() {
        // Same country list as the country field, with the extra true argument passed for the
        // dial-code variant.
        dialCodeAdapter = CountryAdapter(
            requireContext(),
            LaafR.layout.custom_spinner_dropdown_item,
            demoRegisterFormViewModel.getCountriesList(),
            true
        )
        binding.phNoCodeAutoComplete.setAdapter(dialCodeAdapter)
    }

    /**
     * Locks all form inputs while the request runs, so values cannot change before
     * formSubmitStatus arrives.
     */
    private fun showProgressBar() {
        binding.progress.visibility = View.VISIBLE
        FormUtil.setEditable(binding.demoRegisterFormLayout, false)
    }

    private fun hideProgressBar() {
        binding.progress.visibility = View.GONE
        FormUtil.setEditable(binding.demoRegisterFormLayout, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The javaClass comparison matches only UserEntryActivity itself, not a subclass; on that
        // host makeToolbarVisible(false) is called when the form view is destroyed.
        if (activity != null && activity?.javaClass == UserEntryActivity::class.java) {
            (activity as UserEntryActivity?)?.makeToolbarVisible(false)
        }
    }

}
