/*
 * Fills one session row of a RecyclerView: the holder looks up each child view once, and bind then
 * fills them from a Session, an optional Friend and Bike, and a nullable contextual-friends map,
 * and wires click and delete callbacks. Whether that map is null picks one of two layouts: the
 * user's own sessions, with swipe-to-delete, shared badge and bike info, or a friend's session,
 * with swipe off and a friend header and like counter. Like counts arrive through a callback from
 * Utils.getFbPostLikes, so boundSession holds the latest bound session and replies for earlier
 * bindings are dropped. The outline image comes from a cache keyed by serverId, or is drawn from
 * the session's fixes and then saved.
 */
package it.telteto.diablosuperbiker.view.sessionlist.adapter

import android.content.Context
import android.os.Handler
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout

import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.algorithm.GeoAlgorithm
import com.bumptech.glide.Glide
import it.telteto.diablosuperbiker.model.Bike
import it.telteto.diablosuperbiker.model.Friend
import it.telteto.diablosuperbiker.model.Session
import it.telteto.diablosuperbiker.util.DbHelper
import it.telteto.diablosuperbiker.util.Utils
import it.telteto.diablosuperbiker.util.image_chooser.ImageUtils

class SessionItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val nameView: TextView = view.findViewById(R.id.sessionName)!!
    private val trackName: TextView = view.findViewById(R.id.trackName)!!
    private val dateView: TextView = view.findViewById(R.id.itemDate)!!
    private val bikeModel: TextView = view.findViewById(R.id.session_moto_model)!!
    private val maxLeftAngle: TextView = view.findViewById(R.id.angle_left)!!
    private val maxSpeed: TextView = view.findViewById(R.id.max_speed)!!
    private val maxSpeedUnit: TextView = view.findViewById(R.id.max_speed_unit_measurement)!!
    private val distance: TextView = view.findViewById(R.id.distance)!!
    private val likesNum: TextView = view.findViewById(R.id.likeNum)!!

    private val friendName: TextView = view.findViewById(R.id.friendNameTextView)!!
    private val friendLikesTextView: TextView = view.findViewById(R.id.friendLikesTextView)!!
    private val thumbnailView: ImageView = view.findViewById(R.id.friendImageView)!!
    private val icUsersView: ImageView = view.findViewById(R.id.ic_users)!!

    private val outlineView: ImageView = view.findViewById(R.id.ivOutline)!!
    private val layMy: View = view.findViewById(R.id.lay_my)!!

    private val layOther: View = view.findViewById(R.id.lay_other)!!
    private val headerLine: View = view.findViewById(R.id.header_line)!!
    private val bikeInfoLayout: View = view.findViewById(R.id.lay_moto)!!
    private val likeCounterLayout: View = view.findViewById(R.id.lay_like_counter)!!

    private val divider: View = view.findViewById(R.id.lay_separator)!!

    private val deleteSessionButton: AppCompatImageButton =
        view.findViewById(R.id.deleteSessionButton)!!
    private val deleteSessionLayout: ViewGroup = view.findViewById(R.id.deleteLayout)!!
    val swipeLayout: SwipeLayout = view.findViewById(R.id.itemSwipeLayout)!!
    private val sessionItemLayout: ViewGroup = view.findViewById(R.id.sessionItemLayout)!!
    /**
     * Last session given to bind; the likes callback compares against it so that a reply meant for
     * an earlier binding of this recycled holder changes nothing.
     */
    private var boundSession: Session? = null

    /**
     * Call on every rebind: each layout branch sets the visibility of every view it shares with
     * the other, and the listeners set here capture this call's session, replacing those from any
     * earlier bind.
     */
    fun bind(context: Context, session: Session, sessionType: Int, friend: Friend?, bike: Bike?, contextualFriends: LongSparseArray<Friend>?,
        onItemClick: (Session) -> Unit,
        onDeleteItemClick: (Session) -> Unit) {

        sessionItemLayout.setOnClickListener {
            onItemClick.invoke(session)
        }

        // Both delete targets close the swipe panel with animation before notifying, so the row
        // does not stay open after the callback runs.
        deleteSessionLayout.setOnClickListener {
            swipeLayout.close(true)
            onDeleteItemClick.invoke(session)
        }

        deleteSessionButton.setOnClickListener {
            swipeLayout.close(true)
            onDeleteItemClick.invoke(session)
        }

        boundSession = session
        Utils.getFbPostLikes(session.fbPostId) { data ->
            if (boundSession !== session) return@getFbPostLikes
            val likesNum = String.format("%s", data)
            this.likesNum.text = likesNum

            // Only friend-mode rows force the count visible here; own-session rows keep the
            // visibility chosen below from session.numLikes.
            if(contextualFriends != null){
                this.likesNum.visibility = View.VISIBLE
            }

            friendLikesTextView.text = likesNum
        }

        // A null map means the list shows the user's own sessions; any map, even an empty one,
        // switches to friend mode.
        if(contextualFriends == null) {
            // INVISIBLE rather than GONE keeps the badge area's space, so unshared rows stay
            // aligned with shared ones.
            layMy.visibility = if (session.shared) View.VISIBLE else View.INVISIBLE
            divider.visibility = if (session.numLikes > 0) View.VISIBLE else View.GONE
            likesNum.visibility = if (session.numLikes > 0) View.VISIBLE else View.GONE
            icUsersView.visibility = if (session.shared) View.VISIBLE else View.GONE
            layOther.visibility = View.GONE
            bikeInfoLayout.visibility = View.VISIBLE
            likeCounterLayout.visibility = View.GONE
            swipeLayout.isSwipeEnabled = true
        } else {
            layMy.visibility = View.GONE
            icUsersView.visibility = View.GONE
            likesNum.visibility = View.GONE
            divider.visibility = View.GONE
            layOther.visibility = View.VISIBLE
            bikeInfoLayout.visibility = View.GONE
            likeCounterLayout.visibility = View.VISIBLE
            swipeLayout.isSwipeEnabled = false
        }

        // Cached outline for this serverId; Utils.isEmptyBitmap decides whether it must be
        // rebuilt.
        var bmp = ImageUtils.getSessionBitmapOutline(context, session.serverId)

        // No cached outline: build it from the session fixes and cache it
        if (Utils.isEmptyBitmap(bmp)) {
            try {
                var sessionFixes = session.locations
                // Fixes loaded on the session are used first; only a null or empty list falls back
                // to a database read.
                if(sessionFixes == null || sessionFixes.isEmpty() ){
                    val helper = DbHelper(context)
                    sessionFixes = helper.open().fetchFixesInSession(session)
                    helper.close()
                }
                // Only a non-null result is saved, so the next bind of this session finds it in
                // the cache; any exception is printed and bind goes on with whatever bmp holds.
                bmp = GeoAlgorithm.createPolyLineBitmap(context, sessionFixes, OUTLINE_MAX_WEIGHT, OUTLINE_MAX_HEIGHT)
                if (bmp != null) {
                    ImageUtils.saveSessionOutline(context, bmp, session.serverId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        if(friend != null){
            Glide.with(this.itemView)
                .load(friend.getPictureUrl())
                .into(thumbnailView)
            // First character of the name uppercased, then the surname: a name starting with "m"
            // gives "M. " followed by the surname.
            friendName.text = String.format("%s. %s", friend.name.substring(0, 1).uppercase(), friend.getmSurname())
            // Initial count from the session; the likes callback replaces it when its reply
            // arrives.
            friendLikesTextView.text = session.numLikes.toString()
        }

        if (bmp != null) {
            outlineView.setImageBitmap(bmp)
        } else {
            outlineView.setImageDrawable(null)
        }

        // Road sessions use the distance, others the lap count as a Double, so 3 laps give 3.0.
        var lapsDistance = if(sessionType == Session.SessionType.SESSION_ROAD.code) session.distance else session.lapCount.toDouble()

        if (session.sessionTypeEnum == Session.SessionType.SESSION_TRACK) {
            // Any value of 1 or less shows as "1 LAP"; 3.0 becomes "3 LAPS", with the fraction
            // dropped by toInt.
            distance.text = String.format("%s %s", if (lapsDistance > 1) lapsDistance.toInt() else 1, if (lapsDistance > 1) context.getString(R.string.laps).uppercase() else context.getString(R.string.lap).uppercase())
            headerLine.background = context.getDrawable(R.drawable.bg_grey_yellow)
            trackName.text = session.name
            trackName.visibility = View.VISIBLE
        }

        if (session.sessionTypeEnum == Session.SessionType.SESSION_ROAD) {
            // Number and unit come from Utils separately and are joined with a space.
            distance.text = String.format("%s %s", Utils.formatDistanceNoStringUnit(context, session.distance), Utils.formatMeasureUnitForDistance(context))
            trackName.visibility = View.GONE
        }

        val name = session.name
        val dateString = Utils.formatDateSessionList(session.timeStart)

        dateView.text = dateString
        nameView.setSingleLine(true)
        nameView.isAllCaps = true
        nameView.text = name

        // Roll as an integer followed by a degree sign.
        maxLeftAngle.text = String.format("%s \u00B0 ", Utils.formatRollAsInt(session.maxRoll))

        if (bike != null) {
            bikeModel.text = String.format("%s %s", bike.brand, bike.model)
        } else {
            // Cleared so a recycled row does not keep the previous bike's name.
            bikeModel.text = ""
        }

        val speed = Utils.formatSpeedNoDecimals(context, session.maxSpeed).toString()
        maxSpeed.text = String.format("%s", speed)
        maxSpeedUnit.text = String.format("%s", Utils.formatMeasureUnitForSpeedClean(context))
    }

    /**
     * Hints at swipe-to-delete: opens the panel, then closes it 900 ms later through the view's
     * message queue.
     */
    fun animateSwipeToDelete() {
        swipeLayout.open()
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        Handler().postDelayed({
            itemView.post {
                swipeLayout.close()
            }
        }, 900)
    }

    companion object {

        /**
         * Width and height bounds passed to GeoAlgorithm.createPolyLineBitmap when an outline is
         * drawn.
         */
        private val OUTLINE_MAX_WEIGHT = 276
        private val OUTLINE_MAX_HEIGHT = 218
    }
}
