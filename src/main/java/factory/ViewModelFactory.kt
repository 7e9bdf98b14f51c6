/*
 * Maps each requested ViewModel class to a new instance wired with the repository it needs. Each
 * repository wraps a service that ApiFactory.create makes for the matching API interface. Most
 * repositories also receive the context, and several are built through a create function or a
 * FACTORY object rather than a constructor. The factory keeps no instances, so every call builds a
 * new repository and service. A class not listed in the when falls through to an
 * IllegalArgumentException that names it.
 */
package factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.AnalyticsRepository
import app.repository.ClientRepositoryImpl
import app.repository.LoginRepository
import app.repository.OrderRepositoryImpl
import app.repository.RewardsRepository
import app.viewmodel.CustomerViewModel
import app.viewmodel.OrderViewModel
import com.qualaro.robin.kotlin.data.network.OrderApi
import com.qualaro.robin.kotlin.data.network.RewardsApi
import app.repository.RegisterRepository
import app.viewmodel.AddAddressViewModel
import app.viewmodel.AuthViewModel
import app.viewmodel.RegistrationViewModel
import app.viewmodel.ResetPasswordViewModel
import app.viewmodel.AnalyticsViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.SplashViewModel
import com.qualaro.robin.kotlin.data.network.AnalyticsApi
import app.repository.ProductDetailRepository
import app.repository.ZipcodeValidatorRepository
import app.viewmodel.QuestionViewModel
import app.viewmodel.ZipcodeValidatorViewModel
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.ClientApi
import com.qualaro.robin.kotlin.data.network.LoginApi
import com.qualaro.robin.kotlin.data.network.RegisterApi
import repository.AddressRepository
import com.qualaro.robin.kotlin.data.network.ProductDetailApi
import com.qualaro.robin.kotlin.data.network.ZipcodeValidatorApi
import app.repository.ProductReviewRepository
import app.viewmodel.ReviewViewModel
import com.qualaro.robin.kotlin.data.network.ProductReviewApi
import app.repository.CartAndPdpRepository
import app.repository.CartRepository
import app.repository.ReservationRepository
import app.viewmodel.DeliveryViewModel
import app.viewmodel.OrderCheckoutViewModel
import app.viewmodel.ReservationViewModel
import com.qualaro.robin.kotlin.data.network.CartAndPdpApiCall
import com.qualaro.robin.kotlin.data.network.CartApi
import com.qualaro.robin.kotlin.data.network.ReservationApi
import app.repository.ReplayRepositoryImpl
import app.viewmodel.ReplayViewModel
import com.qualaro.robin.kotlin.data.network.ReplayApi
import app.repository.ProductListRepository
import app.viewmodel.SearchViewModel
import com.qualaro.robin.kotlin.data.network.ProductListApi

/**
 * The context is kept for the factory's whole life and handed to each context-taking repository it
 * builds.
 */
class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * when compares Class objects by equality, so only the exact listed class matches and a
     * subclass reaches the error branch; the unchecked cast holds because each branch builds the
     * class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // SplashViewModel and AuthViewModel each get their own LoginRepository and LoginApi
        // service, built the same way, so they share no repository instance.
        SplashViewModel::class.java ->
            SplashViewModel(LoginRepository.create(context, ApiFactory.create(LoginApi::class.java)))
        AuthViewModel::class.java ->
            AuthViewModel(LoginRepository.create(context, ApiFactory.create(LoginApi::class.java)))
        RegistrationViewModel::class.java ->
            RegistrationViewModel(RegisterRepository.FACTORY.create(context, ApiFactory.create(RegisterApi::class.java)))
        // ResetPasswordViewModel takes nothing, and AddAddressViewModel's AddressRepository is
        // built with no context or service.
        ResetPasswordViewModel::class.java -> ResetPasswordViewModel()
        AddAddressViewModel::class.java -> AddAddressViewModel(AddressRepository())
        // Unlike the other repositories, ClientRepositoryImpl gets context.applicationContext
        // rather than the context this factory holds.
        HomeViewModel::class.java ->
            HomeViewModel(ClientRepositoryImpl(context.applicationContext, ApiFactory.create(ClientApi::class.java)))
        // AnalyticsRepository, like the order, reservation and replay repositories, takes only its
        // service and no context.
        AnalyticsViewModel::class.java -> AnalyticsViewModel(AnalyticsRepository(ApiFactory.create(AnalyticsApi::class.java)))
        ZipcodeValidatorViewModel::class.java ->
            ZipcodeValidatorViewModel(ZipcodeValidatorRepository.create(context, ApiFactory.create(ZipcodeValidatorApi::class.java)))
        QuestionViewModel::class.java ->
            QuestionViewModel(ProductDetailRepository.create(context, ApiFactory.create(ProductDetailApi::class.java)))
        ReviewViewModel::class.java ->
            ReviewViewModel(ProductReviewRepository.FACTORY.create(context, ApiFactory.create(ProductReviewApi::class.java)))
        CustomerViewModel::class.java ->
            CustomerViewModel(RewardsRepository.create(context, ApiFactory.create(RewardsApi::class.java)))
        OrderViewModel::class.java -> OrderViewModel(OrderRepositoryImpl(ApiFactory.create(OrderApi::class.java)))
        // Delivery and checkout use different repositories over different services: CartApi here,
        // and CartAndPdpApiCall for OrderCheckoutViewModel.
        DeliveryViewModel::class.java -> DeliveryViewModel(CartRepository.create(context, ApiFactory.create(CartApi::class.java)))
        OrderCheckoutViewModel::class.java ->
            OrderCheckoutViewModel(CartAndPdpRepository.create(context, ApiFactory.create(CartAndPdpApiCall::class.java)))
        ReservationViewModel::class.java -> ReservationViewModel(ReservationRepository(ApiFactory.create(ReservationApi::class.java)))
        ReplayViewModel::class.java -> ReplayViewModel(ReplayRepositoryImpl(ApiFactory.create(ReplayApi::class.java)))
        // ProductListRepository.FACTORY is given the service alone, with no context.
        SearchViewModel::class.java -> SearchViewModel(ProductListRepository.FACTORY.create(ApiFactory.create(ProductListApi::class.java)))
        else -> throw IllegalArgumentException("Unknown ViewModel ${modelClass.name}")
    } as T
}
