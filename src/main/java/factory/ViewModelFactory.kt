package factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.AnalyticsRepository
import app.repository.ClientRepositoryImpl
import app.repository.LoginRepository
import app.viewmodel.AnalyticsViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.SplashViewModel
import com.qualaro.robin.kotlin.data.network.AnalyticsApi
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.ClientApi
import com.qualaro.robin.kotlin.data.network.LoginApi

class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        SplashViewModel::class.java ->
            SplashViewModel(LoginRepository.create(context, ApiFactory.create(LoginApi::class.java)))
        HomeViewModel::class.java ->
            HomeViewModel(ClientRepositoryImpl(context.applicationContext, ApiFactory.create(ClientApi::class.java)))
        AnalyticsViewModel::class.java -> AnalyticsViewModel(AnalyticsRepository(ApiFactory.create(AnalyticsApi::class.java)))
        else -> throw IllegalArgumentException("Unknown ViewModel ${modelClass.name}")
    } as T
}
