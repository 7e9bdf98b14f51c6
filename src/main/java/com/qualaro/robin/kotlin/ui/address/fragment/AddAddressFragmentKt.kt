/*
 * Builds the form's view, seeds the activity-scoped view model with the address to edit, and wires
 * observers for loading, countries, the saved result and a refused token. The view model belongs
 * to the activity, so its form and country list outlive the view. That is why seeding and the
 * countries fetch happen only when there is no saved state. Data runs from fetchCountries to the
 * spinner, from the spinner's selection into addressForm, and from the view model's save into
 * savedAddress, which ends the activity.
 */
package com.qualaro.robin.kotlin.ui.address.fragment

import analytics.AppHelpers
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentAddAddressKtBinding
import app.viewmodel.AddAddressViewModel
import com.locdbyjemm.R
import com.qualaro.model.Address
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import factory.ViewModelFactory

/**
 * The address form bound to AddAddressViewModel, with the store's countries to pick from. A saved
 * address goes on to the order summary; a refused customer token asks for sign-in again.
 */
class AddAddressFragmentKt : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProvider(requireActivity(), ViewModelFactory(requireContext())).get(AddAddressViewModel::class.java)
        val binding = DataBindingUtil.inflate<FragmentAddAddressKtBinding>(inflater, R.layout.fragment_add_address_kt, container, false)
        val address = arguments?.getSerializable("address") as Address?
        if (address != null && savedInstanceState == null) {
            viewModel.addressForm?.value = AppHelpers.toShopifyAddress(address)
            // An address the customer has: saving updates it
            viewModel.successState.value = true
        }
        viewModel.loadHints(requireContext())
        binding.setAddAddressViewModel(viewModel)
        // Rebinds every expression, so the layout reflects the new loading value.
        viewModel.loading.observe(viewLifecycleOwner) { binding.invalidateAll() }
        viewModel.countries?.observe(viewLifecycleOwner) { response ->
            val countries = response.countries.orEmpty()
            val spinner = binding.root.findViewById<Spinner>(R.id.spCountry)
            spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, countries.map { it.name })
            // Preselects the form's country. With no match, indexOfFirst gives -1, which becomes
            // 0, the first country.
            spinner.setSelection(countries.indexOfFirst { it.code == viewModel.addressForm?.value?.countryCode }.coerceAtLeast(0))
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    viewModel.selectedCountry = countries[position].name
                    viewModel.addressForm?.value?.country = countries[position].name
                    viewModel.addressForm?.value?.countryCode = countries[position].code
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        viewModel.savedAddress.observe(viewLifecycleOwner) { saved ->
            if (saved != null && viewModel.errorState.value != true) {
                viewModel.navigateToOrderSummary(requireContext(), saved, arguments?.getString("source"))
                requireActivity().finish()
            }
        }
        viewModel.errorState.observe(viewLifecycleOwner) { refused ->
            if (refused) startActivity(Intent(requireContext(), LoginActivityKt::class.java))
        }
        if (savedInstanceState == null) viewModel.fetchCountries()
        return binding.root
    }
}
