/*
 * Lists MSP customers, fills each row with a per-customer summary fetched when the row is bound,
 * and records the customer the user picks. onCreate connects the view model's list state to the
 * loader, error panel and adapter. It also hands the adapter three callbacks: fetchSummary for
 * each bound row, showCustomerInfo for details, and a selection handler. fetchSummary, bindSummary
 * and showSummaryRow share summaryCache and loadingCustomers, so a customer's summary is requested
 * once per activity unless the request fails. Each row carries a view tag holding its customer id,
 * set before any request starts, which a finished request checks before touching the row.
 */
package com.calvodex.uem.laaf.ui.msp

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.commondata.msp.DCCustomerInfo
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import com.calvodex.uem.framework.repository.msp.MSPCustomersRepository
import com.calvodex.uem.framework.repository.msp.MSPCustomersRepository.MSPSummary
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.core.msp.CustomerVault
import com.calvodex.uem.laaf.core.security.DeviceRootHandler
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.sync.PostMaster
import com.calvodex.uem.laaf.databinding.ActivityCustomersBinding
import com.calvodex.uem.laaf.ui.msp.detail.CustomerDetailDialog
import com.calvodex.uem.laaf.util.ui.UiState
import com.calvodex.uem.uisdk.R as UiSdkR
import com.zoho.apptics.appupdates.AppticsInAppUpdates
import io.supercharge.shimmerlayout.ShimmerLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class CustomersActivity : AppCompatActivity() {
	private lateinit var binding: ActivityCustomersBinding
	private val viewModel: CustomersListViewModel by viewModels()
	/**
	 * Summaries keyed by customer id, kept for the life of the activity; only successful fetches
	 * are stored, so a failed customer is retried on its next bind.
	 */
	private val summaryCache = mutableMapOf<String, MSPSummary>()
	/**
	 * Ids whose request is in flight; an id is added before launching and removed in the finally
	 * block, so a repeated bind during a fetch starts no second request.
	 */
	private val loadingCustomers = mutableSetOf<String>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityCustomersBinding.inflate(layoutInflater)
		setContentView(binding.root)
		binding.toolbarTitle.text = getString(R.string.laaf_msp_select_customer)
		// Pads the root by the system bar insets so content stays clear of the status and
		// navigation bars.
		ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
			val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
			insets
		}
		// The rooted-device flow is only started here; onCreate does not return and goes on with
		// the setup below.
		if (DeviceRootHandler.checkIfMobileDeviceIsRooted(false)) {
			LogMaster.info("UserEntry", "RootedDeviceDetected")
			DeviceRootHandler.handleFlowForRootedDevice(this)
		}

		// PostMaster is initialized with the application context before getInstance is read, and
		// that instance is given to AppDataRetriever.
		AppDataRetriever.setAppData(PostMaster.apply {
			initialize(applicationContext)
		}.getInstance())

		// The last lambda runs when a customer is picked: it stores the customer in CustomerVault
		// first, then calls SessionManager.onMSPUserInstanceChosen.
		val adapter = CustomerAdapter(
			::fetchSummary,
			::showCustomerInfo
		) { customer ->
			CustomerVault.currCustomer = customer
			SessionManager.onMSPUserInstanceChosen(this)
		}
		binding.recyclerView.adapter = adapter
		lifecycleScope.launch {
			// collectLatest cancels handling of an older state when a newer one arrives, so only
			// the latest state drives the screen.
			viewModel.instancesState.collectLatest { state ->
				when (state) {
					is UiState.Error -> showError(state.error.serverError.apiErrorDescription)
					UiState.Loading -> showLoader(loaderText = getString(R.string.laaf_msp_loading_customers))
					is UiState.Success -> {
						// An empty success is shown through the error panel with a no-customers
						// message and leaves the adapter's list untouched.
						if (state.data.isEmpty()) {
							showError(getString(R.string.laaf_msp_no_customers))
							return@collectLatest
						}
						showLoader(false)
						// The adapter gets a mutable copy of the state's list, not the list
						// itself.
						adapter.itemsList = state.data.toMutableList()
					}
				}
			}
		}
		AppticsInAppUpdates.checkAndShowVersionAlert(this)
		AppticsInAppUpdates.setOnFlexibleUpdateDownloaded {
			LogMaster.debug("IN_APP_UPDATE", "IN_APP_UPDATE_INITIATED")
			AppticsInAppUpdates.installFlexibleUpdate()
		}
	}

	private fun showCustomerInfo(customerInfo: DCCustomerInfo) {
		CustomerDetailDialog.getInstance(customerInfo).show(supportFragmentManager, this::class.simpleName)
	}

	/**
	 * Hides both the loader and the list and shows only the error panel with the given text.
	 */
	private fun showError(errorMsg: String) {
		binding.loaderContainer.visibility = View.GONE
		binding.swipeRefresh.visibility = View.GONE
		binding.errorContainer.visibility = View.VISIBLE
		binding.errorText.text = errorMsg
	}

	/**
	 * With the defaults, showLoader() shows the loader and hides the list, and showLoader(false)
	 * does the reverse; the text is only changed when showing and a non-null text is passed.
	 */
	private fun showLoader(toShow: Boolean = true, loaderText: String? = null) {
		binding.loaderContainer.visibility = if (toShow) View.VISIBLE else View.GONE
		binding.swipeRefresh.visibility = if (toShow) View.GONE else View.VISIBLE
		if (toShow && loaderText != null) {
			binding.loaderText.text = loaderText
		}
	}

	@Suppress("LongMethod")
	private fun fetchSummary(customerId: String, holder: RecyclerView.ViewHolder) {
		// Tags the row with the customer it now shows; the coroutine below compares this tag to
		// its own id before updating the row.
		holder.itemView.setTag(UiSdkR.id.actualTextRow, customerId)
		// Cache hit: the row is switched from shimmer to content and bound with no network call.
		if (summaryCache.containsKey(customerId)) {
			showSummaryRow(holder)
			bindSummary(holder, summaryCache[customerId]!!)
			return
		}
		if (loadingCustomers.contains(customerId)) return
		loadingCustomers.add(customerId)
		val instanceDescription = holder.itemView.findViewById<TextView>(UiSdkR.id.instanceDescription)
		val shimmerLayout = holder.itemView.findViewById<LinearLayout>(UiSdkR.id.shimmerLoaderRow)
		val actualLayout = holder.itemView.findViewById<LinearLayout>(UiSdkR.id.actualTextRow)
		val shimmerLayoutComputersCount = holder.itemView.findViewById<ShimmerLayout>(UiSdkR.id.shimmerDescription)
		val softwareCountShimmer = holder.itemView.findViewById<ShimmerLayout>(UiSdkR.id.shimmerLoader1)
		val prohibitedSoftwareCountShimmer = holder.itemView.findViewById<ShimmerLayout>(UiSdkR.id.shimmerLoader2)
		val missingPatches = holder.itemView.findViewById<ShimmerLayout>(UiSdkR.id.shimmerLoader3)
		shimmerLayoutComputersCount.startShimmerAnimation()
		softwareCountShimmer.startShimmerAnimation()
		prohibitedSoftwareCountShimmer.startShimmerAnimation()
		missingPatches.startShimmerAnimation()
		// The request runs on lifecycleScope, so it is cancelled when the activity is destroyed.
		// The views captured above belong to the holder as it was when the fetch began; if that
		// holder has since been recycled for another customer, the result is only cached.
		lifecycleScope.launch {
			try {
				// The repository receives the customer id under the key customerid.
				val summary = MSPCustomersRepository.getGroupedSummary(mapOf(PARAM_CUSTOMER_ID to customerId))
				summaryCache[customerId] = summary
				withContext(Dispatchers.Main) {
					// If the row was rebound to another customer meanwhile, the tag differs and
					// the row is left alone; the summary stays cached.
					if (holder.itemView.getTag(UiSdkR.id.actualTextRow) != customerId) return@withContext
					shimmerLayoutComputersCount.stopShimmerAnimation()
					softwareCountShimmer.stopShimmerAnimation()
					prohibitedSoftwareCountShimmer.stopShimmerAnimation()
					missingPatches.stopShimmerAnimation()
					shimmerLayout.visibility = View.GONE
					actualLayout.visibility = View.VISIBLE
					shimmerLayoutComputersCount.visibility = View.GONE
					instanceDescription.visibility = View.VISIBLE
					bindSummary(holder, summary)
				}
			} catch (e: Exception) {
				// On any exception the row still leaves the shimmer state and is bound with null,
				// so every count shows 0; nothing is cached.
				withContext(Dispatchers.Main) {
					if (holder.itemView.getTag(UiSdkR.id.actualTextRow) != customerId) return@withContext
					shimmerLayoutComputersCount.stopShimmerAnimation()
					softwareCountShimmer.stopShimmerAnimation()
					prohibitedSoftwareCountShimmer.stopShimmerAnimation()
					missingPatches.stopShimmerAnimation()
					shimmerLayout.visibility = View.GONE
					actualLayout.visibility = View.VISIBLE
					shimmerLayoutComputersCount.visibility = View.GONE
					instanceDescription.visibility = View.VISIBLE
					bindSummary(holder, null)
				}
			} finally {
				loadingCustomers.remove(customerId)
			}
		}
	}

	/**
	 * Every value falls back to 0 when data is null or any step of its path is null, so one method
	 * serves both loaded and failed summaries.
	 */
	private fun bindSummary(holder: RecyclerView.ViewHolder, data: MSPSummary?) {
		val instanceDescription = holder.itemView.findViewById<TextView>(UiSdkR.id.instanceDescription)
		// Sums the per-OS computer counts, reading each as an Int and counting non-numeric values
		// as 0; for values "12", "3" and "n/a" the row shows 15.
		val managedMachinesCount =
			data?.inventorySummary?.first?.message_response?.allsummary?.computer_by_os?.values?.sumOf { it.toIntOrNull() ?: 0 }
				?: 0
		updateManagedComp(instanceDescription, managedMachinesCount.toString())

		val softwareTitle = holder.itemView.findViewById<TextView>(UiSdkR.id.softwareKey)
		val softwareTitleText = getString(R.string.laaf_msp_total_software)
		val softwareCount = holder.itemView.findViewById<TextView>(UiSdkR.id.softwareValue)
		val softwareCountText =
			data?.inventorySummary?.first?.message_response?.allsummary?.software_summary?.total_software ?: "0"
		updateTemplate(softwareTitle, softwareTitleText, softwareCount, softwareCountText)

		val missingPatchesTitle = holder.itemView.findViewById<TextView>(UiSdkR.id.missingPatchesKey)
		val missingPatchesText = getString(R.string.laaf_msp_missing_patches)
		val missingPatchesCount = holder.itemView.findViewById<TextView>(UiSdkR.id.missingPatchesValue)
		// Missing patches comes from the dashboard summary as a number and is turned into text
		// below, while the two software counts come from the inventory summary already as strings.
		val missingPatchesCountText =
			data?.dashboardSummary?.first?.response?.summary?.patch_summary?.missing_patches ?: 0
		updateTemplate(missingPatchesTitle, missingPatchesText, missingPatchesCount, missingPatchesCountText.toString())

		val prohibitedSoftwaresTitle = holder.itemView.findViewById<TextView>(UiSdkR.id.prohibitedSoftwareKey)
		val prohibitedSoftwaresTitleText = getString(R.string.laaf_msp_prohibited_software)
		val prohibitedSoftwaresCount = holder.itemView.findViewById<TextView>(UiSdkR.id.prohibitedSoftwareValue)
		val prohibitedSoftwaresCountText =
			data?.inventorySummary?.first?.message_response?.allsummary?.software_summary?.prohibited_software
				?: "0"
		updateTemplate(prohibitedSoftwaresTitle, prohibitedSoftwaresTitleText, prohibitedSoftwaresCount, prohibitedSoftwaresCountText)
	}

	/**
	 * Same visibility switch that fetchSummary does after a request, used for cache hits where no
	 * shimmer views were captured.
	 */
	private fun showSummaryRow(holder: RecyclerView.ViewHolder) {
		listOf(UiSdkR.id.shimmerDescription, UiSdkR.id.shimmerLoader1, UiSdkR.id.shimmerLoader2, UiSdkR.id.shimmerLoader3)
			.forEach { holder.itemView.findViewById<ShimmerLayout>(it).stopShimmerAnimation() }
		holder.itemView.findViewById<LinearLayout>(UiSdkR.id.shimmerLoaderRow).visibility = View.GONE
		holder.itemView.findViewById<LinearLayout>(UiSdkR.id.actualTextRow).visibility = View.VISIBLE
		holder.itemView.findViewById<ShimmerLayout>(UiSdkR.id.shimmerDescription).visibility = View.GONE
		holder.itemView.findViewById<TextView>(UiSdkR.id.instanceDescription).visibility = View.VISIBLE
	}

	/**
	 * A null title view skips only the title; the count view is required.
	 */
	private fun updateTemplate(titleTV: TextView?, title: String, valueTV: TextView, count: String) {
		titleTV?.text = title
		valueTV.text = count
	}

	private fun updateManagedComp(textView: TextView, count: String) {
		textView.text = getString(R.string.laaf_msp_managed_computer, count)
	}

	override fun onResume() {
		super.onResume()
		// setHideOverlayWindows exists from Android 12 (API 31), so older versions skip it; it
		// asks the system to hide non-system overlay windows while this window is visible.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
			window.setHideOverlayWindows(true)
		}
	}

	@Deprecated("This method has been deprecated in favor of using the Activity Result API\n      which brings increased type safety via an {@link ActivityResultContract} and the prebuilt\n      contracts for common intents available in\n      {@link androidx.activity.result.contract.ActivityResultContracts}, provides hooks for\n      testing, and allow receiving results in separate, testable classes independent from your\n      activity. Use\n      {@link #registerForActivityResult(ActivityResultContract, ActivityResultCallback)}\n      with the appropriate {@link ActivityResultContract} and handling the result in the\n      {@link ActivityResultCallback#onActivityResult(Object) callback}.")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Passes the result on to Apptics so its in-app update flow can react to the update
		// screen's outcome.
		AppticsInAppUpdates.doOnActivityResult(requestCode, resultCode)
	}

	companion object {
		private const val PARAM_CUSTOMER_ID = "customerid"
	}
}
