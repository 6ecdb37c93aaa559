/*
 * Declares the single Koin module loaded at start-up: one ApiService built with Retrofit and Gson,
 * plus one factory per view model. Each view model backed by a database gets a database picked by
 * MMKVUtils.getUid() when that view model is created. Screens opened after a new login therefore
 * get that user's data, while view models already created keep theirs. Several view models take a
 * further dependency through get().
 */
package com.welvavan.miyu.chat.init

import com.welvavan.miyu.chat.di.ChatListRoomModule
import com.welvavan.miyu.chat.di.ChatRoomModule
import com.welvavan.miyu.chat.di.MusicLocalModule
import com.welvavan.miyu.chat.di.SearchHistoryModule
import com.welvavan.miyu.chat.net.remote.ApiService
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.viewmodel.ChatListViewModel
import com.welvavan.miyu.chat.viewmodel.ChatMessageViewModel
import com.welvavan.miyu.chat.viewmodel.DownLoadFileViewModel
import com.welvavan.miyu.chat.viewmodel.DynamicPublishModel
import com.welvavan.miyu.chat.viewmodel.MusicLocalViewModel
import com.welvavan.miyu.chat.viewmodel.MusicOrderedViewModel
import com.welvavan.miyu.chat.viewmodel.RepositoryViewModel
import com.welvavan.miyu.chat.viewmodel.SearchHistoryViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What the screens get through `by viewModel()`. The chat view models open the databases of the
 * user logged in when the screen asks for them.
 */
val appModule = module {
    // Every ApiService call passes its full URL (@Url); the base URL is only Retrofit's required
    // default.
    single<ApiService> {
        // single builds this once and hands the same instance to every get() that asks for an
        // ApiService.
        Retrofit.Builder()
            .baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
    // A viewModel definition makes a new instance per owner that requests it, and each owner keeps
    // that instance for its lifetime.
    viewModel { DownLoadFileViewModel(androidApplication()) }
    viewModel { RepositoryViewModel(androidApplication(), get()) }
    viewModel { DynamicPublishModel(androidApplication()) }
    // The uid is read inside the factory lambda, so it is the uid at creation time, not when the
    // module was loaded.
    viewModel {
        SearchHistoryViewModel(
            get(),
            SearchHistoryModule.provideSearchHistoryDatabase(androidApplication(), MMKVUtils.getUid()),
            androidApplication()
        )
    }
    viewModel {
        MusicLocalViewModel(
            get(),
            MusicLocalModule.provideMusicLocalModuleDatabase(androidApplication(), MMKVUtils.getUid()),
            androidApplication()
        )
    }
    viewModel { MusicOrderedViewModel(get(), androidApplication()) }
    // The message database is picked by the current uid in the same way as the others.
    viewModel {
        ChatMessageViewModel(
            ChatRoomModule.provideChatMessageDatabase(androidApplication(), MMKVUtils.getUid()),
            androidApplication()
        )
    }
    // Fragments using sharedViewModel get this view model from the activity's scope, so they share
    // one database for the activity's lifetime.
    viewModel {
        ChatListViewModel(
            ChatListRoomModule.provideChatListDatabase(androidApplication(), MMKVUtils.getUid()),
            androidApplication()
        )
    }
}
