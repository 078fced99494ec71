/*
 * Builds a "What's new" panel with Jetpack Compose in two forms: plain content that a caller
 * places itself, and a modal bottom sheet. Both stack the same fixed gradient header over a
 * scrollable list of feature rows with dividers between them. Each row shows an icon tile, a
 * title, an optional NEW pill and a description. Colours come from resources, and each row swaps
 * the two colours of its feature depending on the system dark theme. When a caller passes no list,
 * both forms fall back to sampleFeatures.
 */
package com.calvodex.uem.feedbackkit.ui.whatsnew

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AssignmentTurnedIn
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calvodex.uem.feedbackkit.R

/**
 * Gives the same layout as the sheet but with no sheet around it, so the caller decides where it
 * appears. The header sits outside the scrolling column, so it stays in place while the rows
 * scroll. The surface background and navigationBarsPadding keep the last row above the system
 * navigation bar.
 */
@Composable
fun WhatsNewSheetContent(
    features: List<WhatsNewFeature> = sampleFeatures(),
    onDismiss: () -> Unit = {},
    onAction: () -> Unit = {}
) {
    val surface = colorResource(R.color.whats_new_surface)
    val divider = colorResource(R.color.whats_new_divider)

    Column(
        modifier = Modifier
            .background(surface)
            .navigationBarsPadding()
    ) {
        HeroHeader(onDismiss = onDismiss)
        // weight(1f, fill = false) lets a short list take only the height it needs. A long list is
        // capped at the space left under the header and scrolls there, instead of pushing content
        // off screen.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f, fill = false)
        ) {
            features.forEachIndexed { index, feature ->
                FeatureRow(feature = feature)
                // Draws a divider only between rows. With four features lastIndex is 3, so
                // dividers follow indices 0, 1 and 2, which gives three dividers. An empty list
                // has lastIndex -1 and draws nothing.
                if (index < features.lastIndex) {
                    HorizontalDivider(thickness = 1.dp, color = divider)
                }
            }
        }
    }
}

/**
 * Shows the same header and list inside a ModalBottomSheet. The sheet opens fully expanded because
 * skipPartiallyExpanded is set. Its state rejects every change to Hidden, so closing depends on
 * the caller reacting to onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)

@Composable
fun WhatsNewBottomSheet(
    features: List<WhatsNewFeature> = sampleFeatures(),
    onDismiss: () -> Unit = {},
    onAction: () -> Unit = {}
) {
    val surface = colorResource(R.color.whats_new_surface)
    val divider = colorResource(R.color.whats_new_divider)

    // The sheet cannot be swiped away; only onDismiss closes it
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden },
    )

    // dragHandle = null removes the handle, so the hero header is the top edge of the sheet. The
    // 24dp top corners match the clip in HeroHeader.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = surface,
        // Reset elevation to keep it flat
        tonalElevation = 0.dp,
        dragHandle = null,
    ) {
        // Use a Column here to stack Header and Features vertically
        Column(modifier = Modifier.navigationBarsPadding()){
            HeroHeader(onDismiss = onDismiss)
            // Same capped, shrink-to-fit scrolling list as in WhatsNewSheetContent, so the header
            // stays fixed inside the sheet.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f, fill = false)
            ) {
                features.forEachIndexed { index, feature ->
                    FeatureRow(feature = feature)
                    if (index < features.lastIndex) {
                        HorizontalDivider(thickness = 1.dp, color = divider)
                    }
                }
            }
        }

    }
}

@Composable
fun HeroHeader(onDismiss: () -> Unit) {
    // The gradient runs between these two resource colours. linearGradient with no offsets spans
    // the box from its top-left to its bottom-right corner.
    val blue = colorResource(R.color.whats_new_blue_accent)
    val blueDark = colorResource(R.color.whats_new_blue_accent_dark)
    // Clipping to the same 24dp top corners as the sheet shape keeps the gradient from showing
    // past the rounded sheet edges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp)
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(
                Brush.linearGradient(listOf(blue, blueDark))
            )
    ) {
        // Decorative background image, cropped to fill the 150dp box and drawn at 12% alpha over
        // the gradient. It has no content description.
        Image(
            painter = painterResource(R.drawable.whatsnewbg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            alpha = 0.12f
        )
        // Circular 36dp button inset 12dp from the top-end corner; tapping it calls onDismiss.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(12.dp)
                .size(36.dp)
                .clip(CircleShape)
        ) {
        }
        // Centres the title and the glyph after it as one group, with 10dp between them.
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                text = "What's new",
                fontSize = 28.sp,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                letterSpacing = (-0.3).sp
            )
            Text(text = "\u2726", fontSize = 22.sp, color = Color.White)
        }
    }
}

/**
 * Lays out one feature as a fixed icon tile on the left and a text column that takes the rest of
 * the width.
 */
@Composable
fun FeatureRow(feature: WhatsNewFeature) {
    // The colour roles flip with the theme. In dark theme the tile is iconBg and the glyph is
    // iconTint. In light theme the tile is iconTint at 18% alpha and the glyph is painted in
    // iconBg.
    val dark = isSystemInDarkTheme()
    val onSurface = colorResource(R.color.whats_new_on_surface)
    val muted = colorResource(R.color.whats_new_muted)
    val iconBg = if (dark) feature.iconBg else feature.iconTint.copy(alpha = 0.18f)
    val iconTint = if (dark) feature.iconTint else feature.iconBg

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A 36dp tile with 8dp rounded corners around an 18dp centred icon, which leaves 9dp on
        // each side.
        Box(
            modifier = Modifier
                .size(36.dp).clip(RoundedCornerShape(8.dp)).background(iconBg),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = feature.icon, contentDescription = null,
                modifier = Modifier.size(18.dp), tint = iconTint
            )
        }
        // weight(1f) gives the text all the width left after the 36dp tile and the 14dp gap, so
        // long descriptions wrap instead of overflowing.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = feature.title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                    color = onSurface, lineHeight = 18.sp
                )
                // The pill appears only for features marked isNew, placed 7dp after the title on
                // the same line.
                if (feature.isNew) {
                    Spacer(Modifier.width(7.dp))
                    NewPill()
                }
            }
            // A 3dp gap separates the title line from the smaller, muted description.
            Spacer(Modifier.height(3.dp))
            Text(text = feature.description, fontSize = 12.sp, color = muted, lineHeight = 18.sp)

        }
    }
}

/**
 * Small capsule badge: the clip to CircleShape rounds the padded box into a pill around the 9sp
 * bold label.
 */
@Composable
fun NewPill() {
    val pillBg = colorResource(R.color.whats_new_new_pill_bg)
    val pillText = colorResource(R.color.whats_new_new_pill_text)
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(pillBg)
            .padding(horizontal = 6.dp, vertical = 1.dp)
    ) {
        Text(
            text = "NEW", fontSize = 9.sp, color = pillText,
            fontWeight = FontWeight.Bold, letterSpacing = 0.6.sp
        )
    }
}


/**
 * Default feature list of four entries, the first two marked isNew, so two rows show the pill. As
 * a default argument it is built again on each call that omits features.
 */
fun sampleFeatures() = listOf(
    WhatsNewFeature(
        icon = Icons.Rounded.AssignmentTurnedIn,
        title = "Automated Patch Deployments",
        description = "Track APD tasks from the Deployments tab and manage them with quick actions like suspend, resume, and delete.",
        isNew = true,
        iconTint = Color(0xFF1A3F7A),
        iconBg = Color(0xFF90BDF9)
    ),
    WhatsNewFeature(
        icon = Icons.Rounded.Security,
        title = "Enhanced Security Policies",
        description = "Set granular compliance rules per device group with real-time violation alerts.",
        isNew = true,
        iconTint = Color(0xFF0F3320),
        iconBg = Color(0xFF6DDBA8)
    ),
    WhatsNewFeature(
        icon = Icons.Rounded.BarChart,
        title = "Improved Analytics Dashboard",
        description = "Redesigned charts and filters for faster insights across your entire device fleet.",
        isNew = false,
        iconTint = Color(0xFF3A2800),
        iconBg = Color(0xFFFFC14D)
    ),
    WhatsNewFeature(
        icon = Icons.Rounded.NotificationsActive,
        title = "Smarter Alerts",
        description = "Grouped notifications with priority levels so critical issues surface instantly.",
        isNew = false,
        iconTint = Color(0xFF3A1128),
        iconBg = Color(0xFFF48FB1)
    )
)

// PREVIEW

@Composable
private fun WhatsNewPreview() {
    MaterialTheme {
    }
}
