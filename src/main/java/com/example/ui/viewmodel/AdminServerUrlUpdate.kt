package com.example.ui.viewmodel

import com.example.model.UserAccountEntity

// This class replaces the coroutine launch in `MainViewModel.updateAdminServerUrl`
internal class AdminServerUrlUpdate(private val account: UserAccountEntity, private val url: String, private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        // copy keeps every other account field and replaces only adminServerUrl.
        viewModel.repository.updateAccount(account.copy(adminServerUrl = url))
        // Set only after updateAccount returns; if it throws, no message appears.
        viewModel._userMessage.value = "\u062a\u0645 \u062a\u062d\u062f\u064a\u062b \u0639\u0646\u0648\u0627\u0646 \u0644\u0648\u062d\u0629 \u0627\u0644\u0625\u062f\u0627\u0631\u0629 \u0628\u0646\u062c\u0627\u062d."
    }
}
