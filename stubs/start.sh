#!/usr/bin/env bash
# Starts both stand-ins (Xtream panel on 8091, admin panel on 8092, with the example files), then
# the program: TvMainActivity under Robolectric, signed in with the given account
# (default: the example one). Screens go to target/launch/*.png and *.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
java stubs/XtreamPanel.java 8091 stubs/catalog.tsv & XTREAM=$!
java stubs/AdminPanel.java 8092 stubs/accounts.tsv & ADMIN=$!
trap 'kill $XTREAM $ADMIN 2>/dev/null' EXIT
for port in 8091 8092; do
  for _ in $(seq 100); do (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
done
mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dadmin.url="${1:-http://127.0.0.1:8092}" -Dadmin.user="${2:-demo}" -Dadmin.code="${3:-1234-5678}"
