package com.calvodex.uem.uisdk.emptydataobserver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.databinding.LayoutEmptyBinding

/**
 * Detail pane of the tablet layout while nothing is selected: a picture and the text given by the
 * descriptionFragment argument.
 */
class EmptyTabletFragment : Fragment() {

    private val args: EmptyTabletFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutEmptyBinding.inflate(inflater, container, false)
        // Nothing loads in this pane, so the progress view stays hidden.
        binding.progressLayout.visibility = View.GONE
        binding.imgEmpty.setImageResource(R.drawable.empty_tablet)
        // descriptionFragment is passed as a string resource id, the Int form of setText.
        binding.txtTopic.setText(args.descriptionFragment)
        return binding.root
    }
}
