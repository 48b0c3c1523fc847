/*
 * A numeric keypad dialog asks for the admin PIN, which is read from TtoConfigManager when the
 * dialog is created. When the entry matches, the dialog dismisses itself and then runs onSuccess.
 * Digit keys append to the field up to six characters, and from the fourth digit on, each press
 * checks for a match without waiting for Confirm. Confirm compares the trimmed entry; on a
 * mismatch it shows the error and clears the field. Clear, backspace and any new digit hide that
 * error.
 */
package com.dalnovex.menulive.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.dalnovex.menulive.databinding.DialogPinAuthBinding
import com.dalnovex.menulive.util.TtoConfigManager

class PinAuthDialog(
    context: Context,
    private val title: String? = null,
    private val onSuccess: () -> Unit
) : KioskBaseDialog(context) {

    private lateinit var binding: DialogPinAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPinAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The PIN is read once here and captured by the listeners, so they keep comparing against
        // this value for the life of the dialog.
        val targetPin = TtoConfigManager.getInstance(context).getAdminPin()

        if (title != null) {
            binding.txtPinTitle.text = title
        }

        // Suppresses the system keyboard so the field changes only through the on-screen keys.
        binding.etPin.showSoftInputOnFocus = false

        binding.btnPinClose.setOnClickListener { dismiss() }
        binding.btnPinCancel.setOnClickListener { dismiss() }

        val digits = listOf(
            binding.btnKey0 to "0",
            binding.btnKey1 to "1",
            binding.btnKey2 to "2",
            binding.btnKey3 to "3",
            binding.btnKey4 to "4",
            binding.btnKey5 to "5",
            binding.btnKey6 to "6",
            binding.btnKey7 to "7",
            binding.btnKey8 to "8",
            binding.btnKey9 to "9"
        )

        for ((btn, num) in digits) {
            btn.setOnClickListener {
                appendPinDigit(num, targetPin)
            }
        }

        binding.btnKeyClear.setOnClickListener {
            binding.etPin.text?.clear()
            binding.txtPinError.visibility = View.GONE
        }

        binding.btnKeyBackspace.setOnClickListener {
            val current = binding.etPin.text?.toString() ?: ""
            if (current.isNotEmpty()) {
                binding.etPin.setText(current.dropLast(1))
                binding.txtPinError.visibility = View.GONE
            }
        }

        binding.btnPinConfirm.setOnClickListener {
            validatePin(targetPin)
        }
    }

    override fun onStart() {
        super.onStart()
        // Converts 420 dp to pixels, so a density of 2.0 gives 840 px wide; the height wraps its
        // content.
        window?.setLayout(
            (420 * context.resources.displayMetrics.density).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    private fun appendPinDigit(digit: String, targetPin: String) {
        binding.txtPinError.visibility = View.GONE
        val current = binding.etPin.text?.toString() ?: ""
        // Entry is capped at six characters, so later digit presses only hide the error.
        if (current.length < 6) {
            val next = current + digit
            binding.etPin.setText(next)
            
            // Auto-validate once at least 4 digits are entered
            if (next.length >= 4) {
                // With a stored PIN of "1234", the fourth press matches and closes the dialog,
                // while a wrong entry simply stays in the field.
                if (next == targetPin) {
                    dismiss()
                    onSuccess.invoke()
                }
            }
        }
    }

    private fun validatePin(targetPin: String) {
        val pin = binding.etPin.text.toString().trim()
        if (pin == targetPin) {
            dismiss()
            onSuccess.invoke()
        } else {
            binding.txtPinError.visibility = View.VISIBLE
            binding.etPin.text?.clear()
        }
    }
}
