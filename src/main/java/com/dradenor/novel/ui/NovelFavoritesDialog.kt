/*
 * Full-screen dialog listing the favorite novels from NovelFavoriteStore. refresh reads the store
 * and installs a new adapter whose open and remove listeners hold this dialog. A removal ends in
 * onRemoved, which reloads the list and then notifies the owner.
 */
package com.dradenor.novel.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradenor.drama.databinding.DialogNovelFavoritesBinding
import com.yangui.qiflfkklucky.R
import kotlin.jvm.internal.Ref

/** The favorite novels: open one in the reader, or remove it (then onRemovedListener runs). */
class NovelFavoritesDialog(context: Context, private val onRemovedListener: () -> Unit) :
    Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar) {

    private lateinit var binding: DialogNovelFavoritesBinding
    /**
     * Shared with the remove listener. refresh puts each new adapter into it, so the listener
     * always reaches the adapter currently shown.
     */
    private val adapterRef = Ref.ObjectRef<NovelFavoriteAdapter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNovelFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.setText(R.string.novel_mine_novels)
        binding.btnClose.setOnClickListener { dismiss() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // refresh uses the binding, so it can run only after the content view is set.
        refresh()
    }

    private fun refresh() {
        val favorites = NovelFavoriteStore.loadFavorites(NovelFavoriteStore.getPreferences(context))
        adapterRef.element = NovelFavoriteAdapter(favorites, CardOpenListener(this), CardRemoveListener(this, adapterRef, binding.tvEmpty))
        binding.recyclerView.adapter = adapterRef.element
        binding.tvEmpty.visibility = if (favorites.isEmpty()) View.VISIBLE else View.GONE
    }

    /** After a removal: the list is rebuilt from the store, then the owner is told. */
    fun onRemoved() {
        refresh()
        onRemovedListener()
    }
}
