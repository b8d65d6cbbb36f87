/*
 * Fragment for adding a withdrawal account. It sets up the title bar and back navigation, then
 * wires a submit listener that checks the name and account before calling the view model. Each
 * request's subscription goes into a CompositeSubscription that is cleared in onDestroy. The view
 * model's state LiveData shows a result toast and navigates back on success. Two text watchers
 * keep the submit button enabled only while both fields have text.
 */
package com.lib.jiabao_w.ui.asset

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.databinding.FragmentAlipayBindBinding
import com.lib.jiabao_w.utils.IDCardUtil
import com.lib.jiabao_w.viewmodels.WithdrawalAccountBindViewModel

import rx.subscriptions.CompositeSubscription

import unnamed.showToast

class AliPayBindFragment : Fragment() {
    private lateinit var viewModel: WithdrawalAccountBindViewModel
    /**
     * Collects every bind request subscription so that onDestroy can clear them together.
     */
    private var mSubscriptions: CompositeSubscription? = CompositeSubscription()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentAlipayBindBinding.inflate(
            inflater,
            container, false
        )
        BarUtils.setStatusBarLightMode(requireActivity(), true)
        binding.includeBar.tvTitleName.text =
            resources.getString(R.string.title_aliPay_bind)


        binding.includeBar.ivBack.setOnClickListener {
            findNavController().navigateUp()
        }
        // Sizes the placeholder view in the title bar to the device's status bar height.
        binding.includeBar.statusBar.layoutParams = binding.includeBar.statusBar.layoutParams.apply {
            this.height = BarUtils.getStatusBarHeight()
        }
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        viewModel = ViewModelProvider(this).get(WithdrawalAccountBindViewModel::class.java)
        initView(binding)
        return binding.root
    }


    private fun initView(binding: FragmentAlipayBindBinding) {
        binding.clickListener = View.OnClickListener {
            // The checks run in order and stop at the first failure, so only one toast shows per
            // click.
            if (!IDCardUtil.checkName(binding.etName.text.toString())) {
                showToast("姓名填写错误")
                return@OnClickListener
            }
            // Accounts shorter than 9 characters are rejected. For example, an 8-character account
            // shows the toast and sends nothing.
            if (binding.etAccount.text.toString().length < 9) {
                showToast("长度大于8位")
                return@OnClickListener
            }
            mSubscriptions?.add(
                viewModel.addWithdrawAccountBind(
                    binding.etName.text.toString(),
                    "1",
                    binding.etAccount.text.toString()
                )
            )
        }

        viewModel.state.observe(viewLifecycleOwner, Observer {
            // State is compared with true and false explicitly, so a null value shows nothing.
            if (it == true) {
                showToast("添加成功")
                findNavController().navigateUp()
            } else if (it == false) {
                showToast("添加失败,请重试")
            }
        })

        binding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isNotEmpty() == true) {
                    // The button enables only if the other field is non-blank after trimming. The
                    // edited field only needs to be non-empty, so an account made of spaces still
                    // enables it.
                    binding.btnWithDraw.isEnabled = binding.etName.text.toString().trim { it <= ' ' }.isNotEmpty()
                    return
                }
                binding.btnWithDraw.isEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isNotEmpty() == true) {
                    // This mirrors the account watcher with the roles swapped; clearing either
                    // field disables the button.
                    binding.btnWithDraw.isEnabled = binding.etAccount.text.toString().trim { it <= ' ' }.isNotEmpty()
                    return
                }
                binding.btnWithDraw.isEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // clear unsubscribes any pending bind requests when the fragment is destroyed.
        mSubscriptions?.clear()
    }
}
