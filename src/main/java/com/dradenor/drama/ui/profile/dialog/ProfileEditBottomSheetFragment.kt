/*
 * Loads the stored user once into original and copies it into the fields. The pending gender and
 * birthday are kept in properties that the tap listeners can change. collectUser builds the edited
 * user, and onFieldsChanged compares it with original to enable Save.
 */
package com.dradenor.drama.ui.profile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.databinding.DialogProfileEditBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.ProfileEditClickListener
import unnamed.UserVo
import unnamed.loadUser

/** Edits the user kept on the device (nickname, gender, birthday, signature); saving sets the "profile.edit" result. */
class ProfileEditBottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        fun show(fm: FragmentManager) {
            // The tag check stops a second tap from stacking a second sheet while one is already
            // added.
            if (fm.findFragmentByTag("ProfileEditBottomSheetFragment") == null) {
                ProfileEditBottomSheetFragment().show(fm, "ProfileEditBottomSheetFragment")
            }
        }
    }

    /**
     * Null outside the view's lifetime. collectUser asserts that it is set, so it only works
     * between onCreateView and onDestroyView. Once it is null, onFieldsChanged skips the whole
     * comparison.
     */
    var binding: DialogProfileEditBottomSheetBinding? = null
    private lateinit var original: UserVo
    var gender = ""
    var birthday = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogProfileEditBottomSheetBinding.inflate(inflater, container, false)
        binding = b
        original = loadUser(requireContext())
        gender = original.gender
        birthday = original.birthday
        b.etNickname.setText(original.nickname)
        b.etSignature.setText(original.signature)
        b.tvGender.text = gender
        b.tvBirthday.text = birthday
        b.ivClose.setOnClickListener(ProfileEditClickListener(this, 0))
        b.tvSave.setOnClickListener(ProfileEditClickListener(this, 1))
        b.ivAvatar.setOnClickListener(ProfileEditClickListener(this, 2))
        b.tvGender.setOnClickListener(ProfileEditClickListener(this, 3))
        b.tvBirthday.setOnClickListener(ProfileEditClickListener(this, 4))
        b.etNickname.doAfterTextChanged { onFieldsChanged() }
        b.etSignature.doAfterTextChanged { onFieldsChanged() }
        // Run once by hand so Save starts in the right state. For example, a saved nickname of
        // "Ann " trims to "Ann", differs from original, and leaves Save enabled when the sheet
        // opens.
        onFieldsChanged()
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun collectUser(): UserVo {
        val b = binding!!
        // Nickname and signature are trimmed; every other field keeps the value loaded from the
        // device.
        return original.copy(
            nickname = b.etNickname.text.toString().trim(),
            gender = gender,
            birthday = birthday,
            signature = b.etSignature.text.toString().trim(),
        )
    }

    /** Save is offered only when something differs from the saved user. */
    fun onFieldsChanged() {
        binding?.tvSave?.isEnabled = collectUser() != original
    }
}
