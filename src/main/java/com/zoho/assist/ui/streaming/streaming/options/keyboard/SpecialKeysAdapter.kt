/*
 * Shows a list of shortcut keys and changes each key's SpecialKeyState when it is single-tapped,
 * double-tapped or long-pressed. Each row's touch listener records the row's position and passes
 * events to that row's own gesture listener. The tap handlers and the long-press listener change
 * the matching shortcutsList item, report it through itemSelectedCallback with its comboKey flag,
 * and then rebind every row so the row colors follow the new states. selectedItem and
 * selectedAdapterPosition are shared by all rows and hold the last touched key. resetSelection
 * releases all keys except locked ones.
 */
package com.zoho.assist.ui.streaming.streaming.options.keyboard

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.assist.ui.streaming.R

/**
 * Adapter to bind the data to the views and handle clicks,gestures in the list view holder
 */

class SpecialKeysAdapter(val shortcutsList: ArrayList<ShortcutItem>): RecyclerView.Adapter<SpecialKeysAdapter.SpecialKeysViewHolder>() {

    /**
     * Receives the changed item and its comboKey flag after every state change; when it is null,
     * changes are shown in the list but not reported.
     */
    var itemSelectedCallback:((text:ShortcutItem, isShortcutKey:Boolean)-> Unit)? = null
    var selectedItem = ""
    /**
     * Starts at -1, and the tap handlers change nothing while it is negative, for example when
     * adapterPosition is RecyclerView.NO_POSITION (-1) because the row is no longer bound.
     */
    var selectedAdapterPosition = -1






    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SpecialKeysViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SpecialKeysViewHolder(inflater,parent)
    }



    override fun onBindViewHolder(
        holder: SpecialKeysViewHolder,
        position: Int
    ) {

        holder.text.text = shortcutsList[position].keyValue

        val isSelected = shortcutsList[position].selected
        val hasDownState = shortcutsList[position].state



        Log.e("HolderPosition--->",position.toString())
        // Only the state chooses the row color: DOWN highlights it, LOCK uses the lock color, and
        // UP clears it. The selected flag does not change how a row is drawn.
        holder.text.setBackgroundResource(when (hasDownState){
            SpecialKeyState.DOWN -> R.color.special_key_selection
            SpecialKeyState.UP -> R.color.transparent
            SpecialKeyState.LOCK -> R.color.special_key_lock

        })
    }

    override fun getItemCount(): Int {
        return shortcutsList.size
    }


  inner  class SpecialKeysViewHolder(inflater: LayoutInflater, parent:ViewGroup): RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_stream_keyboard_shortcut_list_item, parent, false)) {

        internal val text: TextView = itemView.findViewById<TextView>(R.id.text)

        init {
            itemView.setOnTouchListener(object :View.OnTouchListener{

                // Each row builds its own listener and detector, so touchedPosition belongs to
                // this row and a double tap is detected per row.
                var gestureListener = SpecialKeyGestureDetector(itemView.context)
                var gestureDetector = GestureDetector(itemView.context,gestureListener)
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Gesture callbacks get no holder, so every touch first records this row's
                    // position in the adapter-wide field and in this row's own listener, which
                    // the double-tap and single-tap handlers copy back before reading the field.
                    selectedAdapterPosition = adapterPosition
                    gestureListener.touchedPosition = adapterPosition

                    return gestureDetector.onTouchEvent(event)
                }

            })
            // A long press toggles selected. A combo key that is DOWN or UP becomes LOCK, while a
            // locked combo key or any non-combo key becomes UP. For example, a DOWN combo key goes
            // to LOCK, and a DOWN plain key goes to UP. Returning true consumes the press.
            itemView.setOnLongClickListener {
                Log.e("long press position--->",adapterPosition.toString())
                selectedItem = shortcutsList[adapterPosition].keyValue
                Log.e("long press item--->",selectedItem)
                shortcutsList[adapterPosition].selected = !shortcutsList[adapterPosition].selected
                if((shortcutsList[adapterPosition].state == SpecialKeyState.DOWN || shortcutsList[adapterPosition].state == SpecialKeyState.UP) && shortcutsList[adapterPosition].comboKey){
                    shortcutsList[adapterPosition].state = SpecialKeyState.LOCK
                } else{
                    shortcutsList[adapterPosition].state = SpecialKeyState.UP
                }

                itemSelectedCallback?.invoke(shortcutsList[adapterPosition],shortcutsList[adapterPosition].comboKey)

                // Rebinds every row, not only this one, so the new background for this state
                // appears.
                notifyDataSetChanged()
                true
            }

        }



    }

    inner class SpecialKeyGestureDetector(var context: Context):GestureDetector.SimpleOnGestureListener(){

        var touchedPosition = -1

        /**
         * Uses the same transition as a long press (combo DOWN or UP goes to LOCK, otherwise UP)
         * but leaves the selected flag unchanged. Returning true consumes the gesture.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {

            selectedAdapterPosition = touchedPosition
            Log.e("double tap position--->",selectedAdapterPosition.toString())
            if(selectedAdapterPosition>=0){
                selectedItem = shortcutsList[selectedAdapterPosition].keyValue
                Log.e("double tap item--->",selectedItem)

                if((shortcutsList[selectedAdapterPosition].state == SpecialKeyState.DOWN|| shortcutsList[selectedAdapterPosition].state == SpecialKeyState.UP) && shortcutsList[selectedAdapterPosition].comboKey){
                    shortcutsList[selectedAdapterPosition].state = SpecialKeyState.LOCK
                } else{
                    shortcutsList[selectedAdapterPosition].state = SpecialKeyState.UP
                }
                itemSelectedCallback?.invoke(shortcutsList[selectedAdapterPosition],shortcutsList[selectedAdapterPosition].comboKey)
                notifyDataSetChanged()
            }
            return true
        }

        /**
         * GestureDetector calls this only after the double-tap timeout passes with no second tap,
         * so a double tap never also toggles here. The toggle ignores comboKey: DOWN or LOCK
         * becomes UP, and UP becomes DOWN.
         */
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            selectedAdapterPosition = touchedPosition
            Log.e("clicked position--->",selectedAdapterPosition.toString())
            if(selectedAdapterPosition>=0){
                selectedItem = shortcutsList[selectedAdapterPosition].keyValue
                Log.e("clicked item--->",selectedItem)
                if((shortcutsList[selectedAdapterPosition].state == SpecialKeyState.DOWN|| shortcutsList[selectedAdapterPosition].state == SpecialKeyState.LOCK) ){
                    shortcutsList[selectedAdapterPosition].state = SpecialKeyState.UP
                } else{
                    shortcutsList[selectedAdapterPosition].state = SpecialKeyState.DOWN
                }
                itemSelectedCallback?.invoke(shortcutsList[selectedAdapterPosition],shortcutsList[selectedAdapterPosition].comboKey)

                notifyDataSetChanged()
            }
            return super.onSingleTapConfirmed(e)
        }

    }

    /**
     * Clears selected on every item and puts DOWN keys back to UP, but locked keys stay locked.
     * For example, states [DOWN, LOCK, UP] become [UP, LOCK, UP].
     */
    fun resetSelection(){
        for (item in shortcutsList){
            if(item.state != SpecialKeyState.LOCK){
                item.state = SpecialKeyState.UP
            }
            item.selected = false
        }
        notifyDataSetChanged()
    }
}
