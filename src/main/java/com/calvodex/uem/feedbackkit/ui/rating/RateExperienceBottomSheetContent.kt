/*
 * Builds the body of a bottom sheet for rating an experience: a title, a centred row of five
 * tappable stars and, once a star is chosen, further content below them. The caller owns the view
 * model, colours, focus and submission state, coroutine scope and callbacks, and this class passes
 * all of them unchanged to RateExperienceAnimatedContent. A tap on a star goes to
 * viewModel.updateRating. The sheet then recomposes from viewModel.selectedRating, which sets each
 * star's icon and scale and decides whether the content below is shown.
 */
package com.calvodex.uem.feedbackkit.ui.rating

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calvodex.uem.feedbackkit.R
import kotlinx.coroutines.CoroutineScope

internal class RateExperienceBottomSheetContent(
    private val viewModel: RatingFeedbackViewModel,
    private val colors: ColorScheme,
    private val focusRequester: FocusRequester,
    private val isTextFieldFocused: MutableState<Boolean>,
    private val isSubmitted: MutableState<Boolean>,
    private val onRatingSubmitted: (Int) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val onDismiss: () -> Unit
) {
    /**
     * The operator invoke lets the caller use an instance like a composable function.
     */
    @Composable
    operator fun invoke(modalBottomSheetScope: ColumnScope) {
        // imePadding and navigationBarsPadding keep the content clear of the keyboard and the
        // system navigation bar. The 16dp inner padding is applied inside them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .navigationBarsPadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title text comes from the view model on every recomposition and is shown in bold
            // titleLarge.
            Text(
                text = viewModel.getTitle(),
                color = colors.onSurface,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // rate runs from 0 to 4, so rate + 1 is the star's value from 1 to 5. A star is
                // lit when its value is at most selectedRating. For example, a rating of 3 lights
                // stars 1 to 3 and leaves 4 and 5 unlit, and a rating of 0 lights none.
                repeat(5) { rate ->
                    val rateScale by animateFloatAsState(
                        targetValue = if (rate + 1 <= viewModel.selectedRating) 1.15f else 1.0f,
                        animationSpec = spring(
                            dampingRatio = 0.6f,
                            stiffness = 400f
                        ),
                        label = "starScale"
                    )

                    // Uses the same test as the scale above, so every lit star is also enlarged to
                    // 1.15x. The spring's damping ratio of 0.6 is below 1, so the star overshoots
                    // slightly before it settles.
                    val rateIcon = if (rate + 1 <= viewModel.selectedRating)
                        R.drawable.clicked_star
                    else
                        R.drawable.unclicked_star

                    // Color.Unspecified draws the star drawables in their own colours. Because
                    // clickable comes before padding, the whole 40dp box is the tap area. The
                    // content description receives the star's 1-based value as its format
                    // argument.
                    Icon(
                        painter = painterResource(id = rateIcon),
                        contentDescription = stringResource(
                            R.string.star_content_description,
                            rate + 1
                        ),
                        modifier = Modifier
                            .size(40.dp)
                            .scale(rateScale)
                            .clickable(
                                onClick = { viewModel.updateRating(rate + 1) }
                            )
                            .padding(4.dp),
                        tint = Color.Unspecified
                    )
                    // Every star is followed by this 21dp gap, the last star included.
                    Spacer(modifier = Modifier.width(21.dp))
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // While selectedRating is 0, nothing below the stars is composed at all.
            if (viewModel.selectedRating > 0) {
                // The slide offsets are a quarter of the content's own height.
                AnimatedVisibility(
                    visible = viewModel.selectedRating > 0,
                    enter = fadeIn(initialAlpha = 0f) + slideInVertically(initialOffsetY = { it / 4 }),
                    exit = fadeOut(targetAlpha = 0f) + slideOutVertically(targetOffsetY = { it / 4 })
                ) {
                    // Each recomposition builds a new instance with the same arguments. It is
                    // invoked with the receiver of the AnimatedVisibility content lambda.
                    RateExperienceAnimatedContent(
                        viewModel,
                        colors,
                        focusRequester,
                        isTextFieldFocused,
                        isSubmitted,
                        onRatingSubmitted,
                        coroutineScope,
                        onDismiss
                    ).invoke(this)
                }
            }
        }
    }
}
