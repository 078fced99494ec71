/*
 * Renders a login FAQ panel (title, image, two paragraphs naming the current product, a
 * contact-support button and a dismiss button) and hosts it either in a centered Dialog or in a
 * ModalBottomSheet, chosen by useDialog. Inside either host the content's dismiss callback is
 * wrapped so it first sets a remembered visible flag to false, which makes the host emit nothing
 * on the next recomposition, and then calls the caller's onDismiss. Dismissals coming from the
 * host itself (back press, outside tap, sheet swipe) call onDismiss directly without clearing the
 * flag, so hiding in that case relies on the caller removing the composable.
 */
package com.calvodex.uem.laaf.ui.oplogin.faq

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts

/**
 * Reusable FAQ content (used in bottom sheet & popup)
 */
@Composable
fun OPFAQDialogContent(
    onContactSupport: () -> Unit,
    onDismiss: () -> Unit
) {
    // Colors are resolved from resources through this context with ContextCompat rather than taken
    // from MaterialTheme's color scheme.
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(bottom = 8.dp),
            text = stringResource(R.string.laaf_op_login_faq_title),
            color = Color(ContextCompat.getColor(context, R.color.text_primary)),
            style = MaterialTheme.typography.titleLarge.copy(
                fontWeight = FontWeight.Bold
            )
        )

        Image(
            painter = painterResource(id = R.drawable.demo_register_icon),
            contentDescription = null,
            modifier = Modifier.size(150.dp)
        )

        Spacer(modifier = Modifier.height(8.dp))
        // Both paragraphs are format strings filled with the current product's name, joined by a
        // blank line, with a trailing newline adding space before the buttons; getCurrentProduct
        // is called once per paragraph on each composition.
        Text(
            text = stringResource(
                R.string.laaf_op_login_faq1,
                SupportedProducts.getCurrentProduct().product.productName
            ) + "\n\n" + stringResource(
                R.string.laaf_op_login_faq2,
                SupportedProducts.getCurrentProduct().product.productName
            ) + "\n",
            color = Color(ContextCompat.getColor(context, R.color.text_primary)),
            style = MaterialTheme.typography.bodyLarge
        )


        Spacer(modifier = Modifier.height(16.dp))
        // onContactSupport is passed through unwrapped, so pressing it does not hide the panel;
        // any closing is up to the caller.
        Button(
            onClick = onContactSupport,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(
                    ContextCompat.getColor(context, R.color.colorPrimary)
                )
            )
        ) {
            Text(
                text = stringResource(R.string.laaf_op_login_contact_support_button_label)
            )
        }
        // Within OPFAQDialogOrSheet this receives the wrapped dismiss, so tapping it both hides
        // the host and notifies the caller.
        TextButton(onClick = onDismiss) {
            Text(
                text = stringResource(R.string.laaf_common_got_it),
                color = Color(ContextCompat.getColor(context, R.color.colorPrimary))
            )
        }
    }
}

/**
 * Shows FAQ either as a bottom sheet or a center popup (dialog), based on [useDialog]
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OPFAQDialogOrSheet(
    useDialog: Boolean,
    onContactSupport: () -> Unit,
    onDismiss: () -> Unit
) {
    // Track visibility so the content hides once dismissed from inside
    var visible by remember { mutableStateOf(true) }
    // Once visible is false this call site emits nothing, and it stays false for as long as this
    // composable remains in composition, even if useDialog changes.
    if (!visible) return
    val context = LocalContext.current
    if (useDialog) {
        // The dialog's own dismiss request (back press or outside tap) goes straight to onDismiss
        // and leaves visible true.
        Dialog(onDismissRequest = onDismiss) {
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = Color(ContextCompat.getColor(context, R.color.color_on_primary))
            ) {
                // Keyed on onDismiss, so the wrapper is rebuilt only when the caller passes a
                // different lambda instance, keeping it pointed at the latest callback.
                val wrappedDismiss = remember(onDismiss) { { visible = false; onDismiss() } }
                OPFAQDialogContent(onContactSupport = onContactSupport, onDismiss = wrappedDismiss)
            }
        }
    } else {
        val sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        val skipPartially = true
        // Skipping the partially expanded state makes the sheet open straight to full height with
        // no half-height stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartially)
        // Swipe-down and scrim-tap dismissals call onDismiss directly, like the dialog branch,
        // without clearing visible.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = sheetShape,
            containerColor = Color(ContextCompat.getColor(context, R.color.color_on_primary))
        ) {
            val wrappedDismiss = remember(onDismiss) { { visible = false; onDismiss() } }
            OPFAQDialogContent(onContactSupport = onContactSupport, onDismiss = wrappedDismiss)
        }
    }
}
