package com.st.mediation.adapterimpl.nativead;
