package factory

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.LoginRepository
import app.viewmodel.SplashViewModel
import com.qualaro.robin.kotlin.data.network.ApiFactory
import com.qualaro.robin.kotlin.data.network.LoginApi

class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        SplashViewModel::class.java ->
            SplashViewModel(LoginRepository.create(context, ApiFactory.create(LoginApi::class.java)))
        else -> throw IllegalArgumentException("Unknown ViewModel ${modelClass.name}")
    } as T
}
