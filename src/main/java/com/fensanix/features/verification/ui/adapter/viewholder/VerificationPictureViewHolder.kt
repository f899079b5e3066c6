/*
 * Binds one list row that shows a user's picture. With a null or blank URL it shows the
 * placeholder avatar and hides the padlock. Otherwise Picasso loads the image from the API host,
 * crops it to a circle and shows the padlock only when the row is verified. A tap handler is
 * attached only for unverified rows that were given a callback.
 */
package com.fensanix.features.verification.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.apiComponent
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.view.CircleTransformation
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListVerificationPictureBinding
import com.fensanix.puffin.di.puffinComponent
import com.squareup.picasso.Picasso

class VerificationPictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListVerificationPictureBinding.bind(itemView)

    private val picture = binding.userPicture
    private val padlock = binding.userPictureVerified

    /**
     * Each call sets the padlock visibility and the click listener on every path, so a recycled
     * holder never keeps the previous row's state.
     */
    fun bind(pictureUrl: String? = null, verified: Boolean = false, takePicture: (() -> Unit)? = null) {
        if (pictureUrl.isNullOrBlank()) {
            padlock.visibility = View.GONE
            picture.setImageResource(R.drawable.placeholder_avatar)
        } else {

            // This is null when there is no last user, and the URL then gets no query string. For
            // example, "/p/1" with token "abc" becomes apiUrl + "/p/1?access_token=abc".
            val accessToken = itemView.context.puffinComponent().userRepository().getLastUser()?.accessToken

            Picasso.get()
                .load("${apiComponent().apiUrl()}$pictureUrl${if (accessToken == null) "" else "?access_token=$accessToken"}")
                .placeholder(R.drawable.placeholder_avatar.resolveDrawable(itemView.context)!!)
                .centerCrop()
                .fit()
                .transform(CircleTransformation())
                .into(picture)

            padlock.visibility = if (verified) View.VISIBLE else View.GONE
        }

        // A blank URL still gets this listener, so an unverified placeholder stays tappable.
        if (!verified && takePicture != null) {
            picture.setOnClickListener { takePicture() }
        } else {
            picture.setOnClickListener(null)
        }
    }
}
