package com.st.mediation.adapterimpl.splash;
