package com.calvodex.uem.laaf

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.core.security.DeviceRootHandler
import com.calvodex.uem.laaf.databinding.ActivityUserEntryBinding

/**
 * Hosts the login screens of the laaf_navigation graph. Its toolbar stays hidden; only screens
 * that need a title (contact support, demo registration) show it while they are open.
 */
class UserEntryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUserEntryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        makeToolbarVisible(false)
        binding.mainToolbar.toolbar.setNavigationOnClickListener {
            // Back goes through the dispatcher, so back callbacks registered by the open screen
            // still run.
            onBackPressedDispatcher.onBackPressed()
        }
        // A rooted device is handled before any login screen can be used.
        if (DeviceRootHandler.checkIfMobileDeviceIsRooted(false)) {
            LogMaster.info("UserEntry", "RootedDeviceDetected")
            DeviceRootHandler.handleFlowForRootedDevice(this)
        }
    }

    fun makeToolbarVisible(toShow: Boolean) {
        // binding is lateinit, so calling this before onCreate throws.
        binding.mainToolbar.root.isVisible = toShow
    }

    fun setToolbarText(text: String?) {
        binding.mainToolbar.toolbarTitle.text = text
    }

    /**
     * This throws if nav_host_fragment cannot be found or is not a NavHostFragment.
     */
    fun getNavController() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
}
